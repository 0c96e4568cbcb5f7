/*
 * Tests the per-world physics switches, both through /world physics and through the listeners that
 * cancel events in managed worlds. Switches are saved into worlds/alpha.yml. outcomes fires one
 * event of each watched kind in a world and condenses the cancelled flags into a string, so a
 * whole set of switches can be compared in one assertion. The default world is not managed and
 * serves as the control.
 */
package dev.velberex.BuildSystem.Listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velberex.ServerTest;

import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WorldPhysicsTest extends ServerTest {
    private static final String NOT_EXISTS = "This world not exists or is broken!";

    /**
     * Every test starts from a freshly created alpha with its switches at their defaults.
     */
    @BeforeEach
    void createWorld() {
        reply(builder, "/world create alpha");
    }

    @Test
    void physicsCommandSwitchesAndSavesTheWorldSetting() throws Exception {
        assertEquals("BlockPhysics set to true", reply(builder, "/world physics alpha BlockPhysics true"));
        // Setting BlockPhysics is saved under the key EntityChangeBlockEvent, so a switch name and
        // the key it is stored under can differ.
        assertTrue(Files.readString(data("worlds/alpha.yml").toPath()).contains("EntityChangeBlockEvent: true"));
        List<String> list = run(builder, "/world physics list alpha");
        // For one world the list is seven lines long, each switch shown as Name: value.
        assertEquals(7, list.size());
        assertTrue(list.contains("[BuildSystem] BlockPhysics: true"));
        assertTrue(list.contains("[BuildSystem] NoAI: false"));

        assertEquals("This physics not exists. (Look: /world physics list)", reply(builder, "/world physics alpha Gravity true"));
        assertEquals(NOT_EXISTS, reply(builder, "/world physics nope BlockBurn true"));
        assertEquals(NOT_EXISTS, reply(builder, "/world physics list nope"));
        List<String> names = run(builder, "/world physics list");
        // Without a world the list gives each switch name followed by an indented description
        // line, 13 lines in all.
        assertEquals(13, names.size());
        assertTrue(names.containsAll(List.of("[BuildSystem] BlockFade", "[BuildSystem]  - Block Fade")));
    }

    @Test
    void listenersFollowTheSwitchesOfManagedWorldsOnly() {
        World alpha = Bukkit.getWorld("alpha");
        // burn, spread, entity change block, block physics, flow, rain, fade: x = cancelled
        assertEquals("xx---xx", outcomes(alpha));

        // Inverts the defaults: burn and spread are no longer cancelled, physics is turned on,
        // rain and fade are let through and AI is switched off.
        for (String line : new String[]{"BlockBurn false", "BlockSpread false", "BlockPhysics true", "NoRain false", "BlockFade false", "NoAI true"}) {
            reply(builder, "/world physics alpha " + line);
        }
        // The single BlockPhysics switch now cancels the entity-change, physics and flow events
        // together, and the zombie spawned in alpha loses its AI.
        assertEquals("--xxx-- noAI", outcomes(alpha));
        // The default world isn't managed, so nothing there is cancelled.
        assertEquals("-------", outcomes(Bukkit.getWorlds().get(0)));

        reply(builder, "/world physics alpha NoRain true");
        // NoRain only cancels a change towards rain. A change to clear weather (false) passes.
        assertFalse(called(new WeatherChangeEvent(alpha, false)));
        LivingEntity player = new LivingEntity(EntityType.PLAYER, alpha.getSpawnLocation());
        called(new EntitySpawnEvent(player));
        // NoAI is still on, yet a spawned player keeps its AI.
        assertTrue(player.hasAI());
    }

    /**
     * Spawns a zombie first so the NoAI switch can act on it. It then fires the seven events at
     * 0,64,0 in the order given in the comment above, writing x for each cancelled event and - for
     * the rest. Finally it appends noAI if the zombie's AI was turned off.
     */
    private String outcomes(World world) {
        Block block = world.getBlockAt(0, 64, 0);
        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, new Location(world, 0, 64, 0));
        called(new EntitySpawnEvent(zombie));
        return Stream.of(new BlockBurnEvent(block), new BlockSpreadEvent(block), new EntityChangeBlockEvent(zombie, block),
                        new BlockPhysicsEvent(block), new BlockFromToEvent(block), new WeatherChangeEvent(world, true), new BlockFadeEvent(block))
                .map(event -> called(event) ? "x" : "-").collect(Collectors.joining()) + (zombie.hasAI() ? "" : " noAI");
    }

    /**
     * Dispatches through the plugin manager and reports whether a handler cancelled the event. The
     * cast needs a Cancellable event.
     */
    private boolean called(Event event) {
        server.getPluginManager().callEvent(event);
        return ((Cancellable) event).isCancelled();
    }
}
