/*
 * Drives the builder commands as the fixture's builder player and checks the replies and their
 * effects on game mode, walk and fly speed, world time and daylight cycle, location and inventory.
 * run yields every line with its [BuildSystem] prefix, reply one string compared without it.
 */
package dev.velberex.BuildSystem.Commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velberex.ServerTest;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

class BuilderToolsTest extends ServerTest {

    @Test
    void bsTellsTheAuthorAndHelpListsTheTools() {
        assertEquals(List.of("[BuildSystem] Author: builder_dev", "[BuildSystem] WebSite: author.example",
                "[BuildSystem] Project: project.example", "[BuildSystem] Project Owner: ServerOwner"), run(builder, "/bs"));
        List<String> help = run(builder, "/bs help");
        assertEquals("[BuildSystem] BuildSystem help:", help.get(0));
        // Tools are checked with contains, so their order and any extra help lines are free; each
        // tool string doubles as the failure message.
        for (String tool : new String[]{"/world help", "/day -1", "/night <1-12>", "/midnight", "/noon", "/back", "/gm <gamemode>", "/noclip", "/skull <player>", "/speed <1-10>"}) {
            assertTrue(help.contains("[BuildSystem] " + tool), tool);
        }
    }

    @Test
    void gmSetsTheModeByNameOrNumberButNotForTheConsole() {
        // Numbers follow the game's mode ids: 0 survival, 1 creative, 2 adventure, 3 spectator.
        String[][] cases = {{"c", "CREATIVE"}, {"s", "SURVIVAL"}, {"sp", "SPECTATOR"}, {"a", "ADVENTURE"},
                {"1", "CREATIVE"}, {"0", "SURVIVAL"}, {"3", "SPECTATOR"}, {"2", "ADVENTURE"}};
        for (String[] c : cases) {
            assertEquals("Gamemode set to " + c[1], reply(builder, "/gm " + c[0]), c[0]);
            assertEquals(GameMode.valueOf(c[1]), builder.getGameMode(), c[0]);
        }
        assertEquals("/gm <gamemode>", reply(builder, "/gm"));
        // The console run of gm 1 must be refused: the last console line is the refusal, and the
        // builder keeps ADVENTURE from the loop's last case.
        server.dispatchConsole("gm 1");
        List<String> console = server.getConsoleSender().getMessages();
        assertTrue(console.get(console.size() - 1).endsWith("Console can't use this command!"));
        assertEquals(GameMode.ADVENTURE, builder.getGameMode());
    }

    @Test
    void speedSetsWalkOnTheGroundAndFlyInTheAir() {
        // Speed n sets walk speed n/10: 5 gives 0.5, and a bare /speed falls back to 2, which
        // gives 0.2.
        assertEquals("Walk speed set to 5", reply(builder, "/speed 5"));
        assertEquals(0.5f, builder.getWalkSpeed());
        assertEquals("Walk speed set to 2", reply(builder, "/speed"));
        assertEquals(0.2f, builder.getWalkSpeed());
        // At y 80, above the floor at 64, the same command sets fly speed instead: 10 gives 1.0,
        // bare gives 1 and so 0.1, and walk speed stays 0.2.
        builder.teleport(new Location(builder.getWorld(), 0.5, 80, 0.5));
        assertEquals("Fly speed set to 10", reply(builder, "/speed 10"));
        assertEquals(1f, builder.getFlySpeed());
        assertEquals("Fly speed set to 1", reply(builder, "/speed"));
        assertEquals(0.1f, builder.getFlySpeed());
        assertEquals(0.2f, builder.getWalkSpeed());
    }

    @Test
    void speedRefusesOutOfRangeOrNotANumber() {
        assertEquals("Speed range: 0-10", reply(builder, "/speed 11"));
        assertEquals("Speed range: 0-10", reply(builder, "/speed -1"));
        assertEquals("/speed <speed>", reply(builder, "/speed fast"));
        // The refused calls leave both speeds at 0.2 walk and 0.1 fly.
        assertEquals(0.2f, builder.getWalkSpeed());
        assertEquals(0.1f, builder.getFlySpeed());
    }

    @Test
    void timeCommandsSetTheClock() {
        World world = builder.getWorld();
        // Day n gives n times 1000 with n defaulting to 1; night n gives 12000 plus n times 1000,
        // so bare gives 13000 and 2 gives 14000.
        String[][] cases = {{"/day", "Day time set to: 1000", "1000"}, {"/day 5", "Day time set to: 5000", "5000"},
                {"/night", "Night time set to: 13000", "13000"}, {"/night 2", "Night time set to: 14000", "14000"},
                {"/noon", "Time set to noon", "6000"}, {"/midnight", "Time set to midnight", "18000"}};
        for (String[] c : cases) {
            assertEquals(c[1], reply(builder, c[0]), c[0]);
            assertEquals(Long.parseLong(c[2]), world.getTime(), c[0]);
        }
        // None of these lock the clock, so the daylight cycle stays on.
        assertEquals("true", world.getGameRuleValue("doDaylightCycle"));
    }

    @Test
    void minusOneLocksTheDaylightCycleAndUnlocksItAgain() {
        World world = builder.getWorld();
        // -1 toggles: turning on stops the daylight cycle and pins day at 6000 or night at 18000;
        // a second -1 starts the cycle again.
        assertEquals("Only day enabled", reply(builder, "/day -1"));
        assertEquals("false", world.getGameRuleValue("doDaylightCycle"));
        assertEquals(6000, world.getTime());
        assertEquals("Only day disabled", reply(builder, "/day -1"));
        assertEquals("true", world.getGameRuleValue("doDaylightCycle"));
        assertEquals("Only night enabled", reply(builder, "/night -1"));
        assertEquals("false", world.getGameRuleValue("doDaylightCycle"));
        assertEquals(18000, world.getTime());
        assertEquals("Only night disabled", reply(builder, "/night -1"));
        assertEquals("true", world.getGameRuleValue("doDaylightCycle"));
    }

    @Test
    void backReturnsToWhereTheLastTeleportStarted() {
        assertEquals("You didn't teleport anywhere", reply(builder, "/back"));
        builder.teleport(new Location(builder.getWorld(), 10.5, 70, -3.5));
        // The first /back returns to the spawn point where the teleport began; the second goes
        // back to 10.5, 70, -3.5, so /back itself counts as a teleport.
        assertEquals("You has been teleported!", reply(builder, "/back"));
        assertAt(0.5, 64, 0.5);
        reply(builder, "/back");
        assertAt(10.5, 70, -3.5);
    }

    @Test
    void noClipTurnsSpectatorInsideBlocksAndCreativeOutside() {
        World world = builder.getWorld();
        // The stone spans x 6 to 7, right beside the player's box at x 5.5.
        world.setTypeAt(6, 70, 5, Material.STONE);
        builder.setGameMode(GameMode.CREATIVE);
        builder.setFlying(true);
        assertEquals("NoClip enabled", reply(builder, "/noclip"));
        flyTo(new Location(world, 5.5, 70, 5.5));
        assertEquals(GameMode.SPECTATOR, builder.getGameMode(), "flown beside a block");
        flyTo(new Location(world, 20.5, 80, 20.5));
        assertEquals(GameMode.CREATIVE, builder.getGameMode(), "flown into clear air");
        // Sneaking while moving down to the floor at y 64 switches to spectator as well.
        builder.setSneaking(true);
        flyTo(new Location(world, 0.5, 64, 0.5));
        assertEquals(GameMode.SPECTATOR, builder.getGameMode(), "sneaking down onto the floor");

        assertEquals("NoClip disabled", reply(builder, "/noclip"));
        assertEquals(GameMode.CREATIVE, builder.getGameMode());
        // With noclip off, the same flight beside the stone keeps creative.
        flyTo(new Location(world, 5.5, 70, 5.5));
        assertEquals(GameMode.CREATIVE, builder.getGameMode(), "no switch once off");
    }

    /** The listener looks where the player is as a move starts, so a flight ends with a step on the spot. */
    private void flyTo(Location to) {
        builder.move(to);
        builder.move(to);
    }

    @Test
    void skullGivesAHeadOwnedByTheName() {
        assertEquals("Skull with name Notch was created.", reply(builder, "/skull Notch"));
        ItemStack head = builder.getInventory().getItem(0);
        assertEquals(Material.SKULL_ITEM, head.getType());
        // Durability 3 is the player-head variant of SKULL_ITEM.
        assertEquals(3, head.getDurability());
        assertEquals("Notch", ((SkullMeta) head.getItemMeta()).getOwner());
        // Bare /skull gives only usage, and slot 1 staying empty shows no second head was handed
        // out.
        assertEquals("/skull <name>", reply(builder, "/skull"));
        assertNull(builder.getInventory().getItem(1));
    }

    private void assertAt(double x, double y, double z) {
        Location at = builder.getLocation();
        // Comparing lists reports all three coordinates at once when one is off.
        assertEquals(List.of(x, y, z), List.of(at.getX(), at.getY(), at.getZ()));
    }
}
