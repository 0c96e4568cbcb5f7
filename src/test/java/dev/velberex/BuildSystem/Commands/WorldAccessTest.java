/*
 * Tests the per-world access list: the add, remove and list sub-commands and their effect on
 * worlds/alpha.yml, refusals for duplicates and unknown worlds, the list's gate on /world tp and
 * /back, and permissions scoped to one world's name.
 */
package dev.velberex.BuildSystem.Commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velberex.ServerTest;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WorldAccessTest extends ServerTest {
    private static final String NOT_EXISTS = "This world not exists or is broken!";
    private static final String TELEPORTED = "You has been teleported!";

    /**
     * Every test starts with world alpha created by the builder.
     */
    @BeforeEach
    void createWorld() {
        reply(builder, "/world create alpha");
    }

    @Test
    void accessAddListRemoveKeepTheFile() throws Exception {
        assertEquals("Player add!", reply(builder, "/world access add alpha Guest"));
        assertTrue(Files.readString(data("worlds/alpha.yml").toPath()).contains("access:\n- Guest\n"));
        assertEquals(List.of("[BuildSystem] List of players:", "[BuildSystem] Guest"), run(builder, "/world access list alpha"));

        assertEquals("Player removed!", reply(builder, "/world access remove alpha Guest"));
        assertTrue(Files.readString(data("worlds/alpha.yml").toPath()).contains("access: []"));
        // With nobody listed, only the header line is left.
        assertEquals(List.of("[BuildSystem] List of players:"), run(builder, "/world access list alpha"));
    }

    @Test
    void accessRefusesDoublesMissingPlayersAndUnknownWorlds() {
        reply(builder, "/world access add alpha Guest");
        assertEquals("Player is already added!", reply(builder, "/world access add alpha Guest"));
        assertEquals("Player is not added!", reply(builder, "/world access remove alpha Other"));
        assertEquals(NOT_EXISTS, reply(builder, "/world access add nope Guest"));
        assertEquals(NOT_EXISTS, reply(builder, "/world access remove nope Guest"));
        assertEquals(NOT_EXISTS, reply(builder, "/world access list nope"));
        // A bare world name after access gets the same unknown-world reply.
        assertEquals(NOT_EXISTS, reply(builder, "/world access nope"));
    }

    @Test
    void teleportNeedsTheListUnlessOp() {
        Player guest = server.join("Guest", false);
        // An unlisted guest isn't teleported and stays in the default world.
        assertNotEquals(TELEPORTED, reply(guest, "/world tp alpha"));
        assertEquals("world", guest.getWorld().getName());

        // The builder gets in without being listed.
        assertEquals(TELEPORTED, reply(builder, "/world tp alpha"));
        reply(builder, "/world access add alpha Guest");
        assertEquals(TELEPORTED, reply(guest, "/world tp alpha"));
        assertEquals("alpha", guest.getWorld().getName());

        reply(guest, "/back");
        reply(builder, "/world access remove alpha Guest");
        // After removal, going /back into alpha is refused with the unknown-world reply, so /back
        // passes the same check.
        assertEquals(NOT_EXISTS, reply(guest, "/back"));
        assertEquals("world", guest.getWorld().getName());
    }

    @Test
    void permissionForOneWorldGrantsOnlyThatWorld() {
        reply(builder, "/world create beta");
        Player helper = server.join("Helper", false);
        for (String permission : new String[]{"access", "access.add", "access.list", "access.remove"}) {
            // Permissions are named bs.<world>.<action>, so these cover alpha and nothing for
            // beta.
            helper.addPermission("bs.alpha." + permission);
        }

        assertEquals("Player add!", reply(helper, "/world access add alpha Guest"));
        assertEquals("You dont have permission!", reply(helper, "/world access add beta Guest"));
        // The beta list is just its header, so the refused add wrote nothing.
        assertEquals(1, run(builder, "/world access list beta").size());
        assertEquals("Guest", reply(helper, "/world access list alpha"));
        assertEquals("Player removed!", reply(helper, "/world access remove alpha Guest"));
        run(helper, "/world access alpha");
        // A bare world name opens an inventory titled in dark aqua bold, §3 and §l being the color
        // codes.
        assertEquals("§3§lalpha access", helper.getOpenInventory().getTopInventory().getTitle());
    }
}
