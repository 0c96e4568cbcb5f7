/*
 * Walks the player Builder through group changes made by `LuckPermsUtil`, after `LuckPermsStandIn`
 * is registered with the server and `SimplePlugin.luckPerms` is pointed at the provider it
 * registers. The name and `Player` overloads are mixed to show they act on the same player, and an
 * unknown name is refused by every method.
 */
package dev.velberex.api.Utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velberex.ServerTest;
import dev.velberex.api.Objects.PLPlayer;
import dev.velberex.api.SimplePlugin;

import net.luckperms.api.LuckPerms;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import standin.LuckPermsStandIn;

class LuckPermsUtilTest extends ServerTest {

    @Test
    void groupsChangeThroughLuckPermsAndUnknownNamesAreRefused() throws Exception {
        LuckPermsStandIn.register(server);
        // Fetches the provider registered on the line above; the utility reads it from this static
        // field.
        SimplePlugin.luckPerms = Bukkit.getServicesManager().getRegistration(LuckPerms.class).getProvider();
        PLPlayer player = new PLPlayer(builder);
        // A player starts in "default".
        assertEquals("default", LuckPermsUtil.getGroup("Builder"));

        assertTrue(LuckPermsUtil.setGroup(builder, "builder"));
        assertTrue(LuckPermsUtil.setGroup("Builder", "admin"));
        assertEquals("admin", player.getGroup());
        assertTrue(LuckPermsUtil.removeGroup(builder, "admin"));
        // After `admin` is removed the group is `builder` again, so the second `setGroup` added a
        // group rather than dropping the first.
        assertEquals("builder", LuckPermsUtil.getGroup("Builder"));
        assertTrue(LuckPermsUtil.replaceGroup("Builder", "guest"));
        assertTrue(LuckPermsUtil.removeGroup("Builder", "guest"));
        // `replaceGroup` dropped `builder`: once `guest` is removed, only "default" is left.
        assertEquals("default", player.getGroup());

        // "Nobody" is unknown, so each change gives false and the lookup gives null.
        assertFalse(LuckPermsUtil.setGroup("Nobody", "admin"));
        assertFalse(LuckPermsUtil.removeGroup("Nobody", "admin"));
        assertFalse(LuckPermsUtil.replaceGroup("Nobody", "admin"));
        assertNull(LuckPermsUtil.getGroup("Nobody"));
    }
}
