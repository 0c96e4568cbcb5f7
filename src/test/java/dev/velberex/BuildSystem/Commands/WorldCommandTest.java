/*
 * Drives the /world subcommands on a fresh server in a temporary folder. The op player Builder
 * types each command line, and the test checks the last reply without its prefix. It then inspects
 * both the live Bukkit world set and the YAML files under plugins/BuildSystem/worlds. A world has
 * to be created inside the test before tp, setStatus, rename or remove can act on it. Names
 * holding a path step such as ../ are expected to be refused without anything appearing outside
 * the data folder.
 */
package dev.velberex.BuildSystem.Commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velberex.ServerTest;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

class WorldCommandTest extends ServerTest {
    /**
     * Reply expected whenever a name doesn't resolve to a usable managed world, including rename
     * onto a taken name and names with path steps.
     */
    private static final String NOT_EXISTS = "This world not exists or is broken!";

    @Test
    void createMakesVoidWorldAndItsFileRefusingTakenOrEscapingNames() throws Exception {
        assertEquals("World created!", reply(builder, "/world create alpha"));
        World alpha = Bukkit.getWorld("alpha");
        Location spawn = alpha.getSpawnLocation();
        // Gathered into one list so a single assertion reports all three spawn coordinates at
        // once, here 0, 100, 0.
        assertEquals(List.of(0.0, 100.0, 0.0), List.of(spawn.getX(), spawn.getY(), spawn.getZ()));
        // Air at 0,63,0 is the void check from the test's name.
        assertEquals(Material.AIR, alpha.getBlockAt(0, 63, 0).getType());
        assertEquals("false", alpha.getGameRuleValue("doMobSpawning"));
        assertTrue(Files.readString(data("worlds/alpha.yml").toPath()).contains("name: alpha"));

        assertEquals("This world exists or is broken!", reply(builder, "/world create alpha"));
        // A name with a path step gets the same refusal as a taken name. The next lines check that
        // no x.yml appears beside the worlds folder, no folder appears next to the server folder
        // and no world named ../x is loaded.
        assertEquals("This world exists or is broken!", reply(builder, "/world create ../x"));
        assertFalse(data("x.yml").exists());
        assertFalse(new File(folder, "../x").exists());
        assertNull(Bukkit.getWorld("../x"));
    }

    @Test
    void importTakesAnExistingWorldFolder() throws Exception {
        // A folder holding only a level.dat is enough for import. Its arbitrary content is read
        // back afterwards to show that import left the file untouched.
        File level = new File(folder, "old/level.dat");
        level.getParentFile().mkdirs();
        Files.writeString(level.toPath(), "map");

        assertEquals("World imported!", reply(builder, "/world import old"));
        assertTrue(data("worlds/old.yml").exists());
        assertNotNull(Bukkit.getWorld("old"));
        assertEquals("map", Files.readString(level.toPath()));
    }

    @Test
    void tpLoadsUnloadedWorldAfterRestartAndListShowsIt() throws Exception {
        reply(builder, "/world create alpha");
        // After a restart the world file remains but the world isn't loaded yet.
        restart();
        // get(1) skips the first line of the list output, which is not a world entry: with no
        // worlds the list is one line long, and with two worlds it is three.
        assertEquals("alpha | Unloaded | Generated", run(builder, "/world list").get(1).replace("[BuildSystem] ", ""));

        // Teleporting loads the unloaded world on demand and puts Builder at y 100, the spawn
        // height that create sets.
        assertEquals("You has been teleported!", reply(builder, "/world tp alpha"));
        assertEquals("alpha", builder.getWorld().getName());
        assertEquals(100.0, builder.getLocation().getY());
        assertEquals("alpha | Loaded | Generated", run(builder, "/world list").get(1).replace("[BuildSystem] ", ""));
        assertEquals(NOT_EXISTS, reply(builder, "/world tp nope"));
    }

    @Test
    void setStatusKeepsAllWords() throws Exception {
        reply(builder, "/world create alpha");
        // The status is everything after the world name, so all three words are kept.
        assertEquals("Status changed!", reply(builder, "/world setStatus alpha Under review now"));
        assertTrue(Files.readString(data("worlds/alpha.yml").toPath()).contains("status: Under review now"));
        // The list entry ends with the status column, so the full multi-word status shows there
        // too.
        assertTrue(reply(builder, "/world list").endsWith("| Under review now"));
        assertEquals(NOT_EXISTS, reply(builder, "/world setStatus ghost a"));
    }

    @Test
    void renameMovesFileAndFolder() throws Exception {
        reply(builder, "/world create alpha");
        reply(builder, "/world create gamma");
        assertEquals("World renamed!", reply(builder, "/world rename alpha beta"));
        assertFalse(data("worlds/alpha.yml").exists());
        assertTrue(Files.readString(data("worlds/beta.yml").toPath()).contains("name: beta"));
        assertFalse(new File(folder, "alpha").exists());
        assertTrue(new File(folder, "beta").isDirectory());
        assertEquals("You has been teleported!", reply(builder, "/world tp beta"));
        // After the rename, alpha no longer exists as a source name.
        assertEquals(NOT_EXISTS, reply(builder, "/world rename alpha delta"));
        assertEquals(NOT_EXISTS, reply(builder, "/world rename gamma ../x"));
        // onto a taken name, or where the world folder can't move, nothing is renamed
        assertEquals(NOT_EXISTS, reply(builder, "/world rename gamma beta"));
        // A plain file named delta in the server folder blocks the world folder from moving there.
        Files.writeString(new File(folder, "delta").toPath(), "file");
        assertEquals(NOT_EXISTS, reply(builder, "/world rename gamma delta"));
        assertTrue(Files.readString(data("worlds/gamma.yml").toPath()).contains("name: gamma"));
        assertTrue(Files.readString(data("worlds/beta.yml").toPath()).contains("name: beta"));
        assertEquals(3, run(builder, "/world list").size());
    }

    @Test
    void removeDeletesFileUnloadsWorldAndSendsPlayersToDefaultWorld() throws Exception {
        reply(builder, "/world create alpha");
        reply(builder, "/world tp alpha");
        // Names are matched case-sensitively, so Alpha is unknown and Builder stays in alpha.
        assertEquals(NOT_EXISTS, reply(builder, "/world remove Alpha"));
        assertEquals("alpha", builder.getWorld().getName());
        assertEquals("World removed!", reply(builder, "/world remove alpha"));
        assertFalse(data("worlds/alpha.yml").exists());
        assertNull(Bukkit.getWorld("alpha"));
        // Removing the world a player stands in sends them to the first world of the server.
        assertEquals(Bukkit.getWorlds().get(0), builder.getWorld());
        assertEquals(1, run(builder, "/world list").size());

        assertEquals(NOT_EXISTS, reply(builder, "/world remove alpha"));
        // ../whitelist would resolve to whitelist.yml in the data folder. The refusal must leave
        // that file in place.
        assertEquals(NOT_EXISTS, reply(builder, "/world remove ../whitelist"));
        assertTrue(data("whitelist.yml").exists());
    }
}
