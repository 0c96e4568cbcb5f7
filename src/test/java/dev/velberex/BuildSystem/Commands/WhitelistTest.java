/*
 * Tests the whitelist commands: the replies, the contents of whitelist.yml in the plugin's data
 * folder, who may join while it is on, and which permissions each sub-command needs.
 */
package dev.velberex.BuildSystem.Commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velberex.ServerTest;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class WhitelistTest extends ServerTest {

    @Test
    void whitelistOnLetsOnlyListedPlayersIn() throws Exception {
        assertEquals("Player added!", reply(builder, "/whitelist add Alex"));
        assertEquals("Message set!", reply(builder, "/whitelist message Closed for building"));
        assertEquals("Whitelist turn on", reply(builder, "/whitelist on"));
        // The file keeps key order enabled, players, message, and lists players as block items.
        assertEquals("enabled: true\nplayers:\n- Alex\nmessage: Closed for building\n", file());
        assertEquals(List.of("[BuildSystem] Whitelist list:", "[BuildSystem]  - Alex"), run(builder, "/whitelist list"));

        Player steve = server.join("Steve", false);
        // Steve is unlisted, so the join is refused with the set message as the kick text.
        assertFalse(steve.isOnline());
        assertEquals("Closed for building", steve.getKickMessage());
        assertTrue(server.join("Alex", false).isOnline());

        // Steve is still refused after restart, so the on state is read back from the file.
        restart();
        assertFalse(server.join("Steve", false).isOnline());
        assertEquals("Whitelist turn off", reply(builder, "/whitelist off"));
        assertTrue(file().startsWith("enabled: false\n"));
        assertTrue(server.join("Steve", false).isOnline());
    }

    @Test
    void addingTwiceAndRemovingUnlistedAreRefused() throws Exception {
        reply(builder, "/whitelist add Alex");
        assertEquals("Player is on whitelist!", reply(builder, "/whitelist add Alex"));
        assertEquals("Player is not on whitelist!", reply(builder, "/whitelist remove Steve"));
        assertEquals("Player removed!", reply(builder, "/whitelist remove Alex"));
        assertEquals("Player is not on whitelist!", reply(builder, "/whitelist remove Alex"));
        // An empty player list is written inline as [] and an unset message as an empty quoted
        // string.
        assertEquals("enabled: false\nplayers: []\nmessage: ''\n", file());
        assertEquals("/whitelist add <name>", reply(builder, "/whitelist add"));
    }

    @Test
    void whitelistNeedsItsPermission() throws Exception {
        Player alex = server.join("Alex", false);
        assertEquals("You dont have permission!", reply(alex, "/whitelist on"));
        assertEquals("You dont have permission!", reply(alex, "/whitelist add Alex"));
        // bs.whitelist.add opens only add; on and remove stay refused, each needing its own
        // permission.
        alex.addPermission("bs.whitelist.add");
        assertEquals("Player added!", reply(alex, "/whitelist add Alex"));
        assertEquals("You dont have permission!", reply(alex, "/whitelist remove Alex"));
        assertTrue(file().startsWith("enabled: false\nplayers:\n- Alex\n"));
    }

    private String file() throws Exception {
        return Files.readString(data("whitelist.yml").toPath());
    }
}
