/*
 * Checks plugin enable and disable on the server. Enabling must register all commands and
 * listeners and write a default whitelist.yml, and worlds saved before a restart must be known
 * again. Stopping the server must unload those worlds. A second test starts a server without the
 * usual setup, so a listener can be registered after loading but before enabling, and it checks
 * that this listener receives the load event.
 */
package dev.velberex.BuildSystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velberex.BuildSystem.Commands.Back;
import dev.velberex.BuildSystem.Listeners.BasicListeners;
import dev.velberex.BuildSystem.Services.WorldService;
import dev.velberex.ServerTest;
import dev.velberex.api.Events.Server.ServerOnLoadEvent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

class StartStopTest extends ServerTest {

    @Test
    void enableRegistersAndLoadsWorldsDisableUnloadsThem() throws Exception {
        // Each command name and alias is looked up through the server, so all of them must be
        // registered on enable.
        for (String command : new String[]{"buildsystem", "bs", "world", "w", "whitelist", "gm", "speed", "day", "night", "noon", "midnight", "back", "noclip", "skull"}) {
            assertNotNull(server.getPluginCommand(command), command);
        }
        assertTrue(listening(BasicListeners.class));
        // a component is also a bean, yet each of its five handlers is registered once
        assertEquals(5, HandlerList.getRegisteredListeners(plugin()).stream().filter(l -> l.getListener() instanceof BasicListeners).count());
        assertTrue(listening(WorldService.class));
        assertTrue(listening(Back.class));
        // The default whitelist file written on enable has exactly three keys: off, no players and
        // an empty message.
        assertEquals("enabled: false\nplayers: []\nmessage: ''\n", Files.readString(data("whitelist.yml").toPath()));

        assertEquals("World created!", reply(builder, "/world create alpha"));
        restart();
        // After the restart, WorldService has rebuilt its world map from the saved file.
        WorldService worlds = (WorldService) listener(WorldService.class);
        assertTrue(worlds.getWorlds().containsKey("alpha"));
        assertTrue(reply(builder, "/world tp alpha").contains("teleported"));
        builder.teleport(Bukkit.getWorlds().get(0).getSpawnLocation());

        server.stop();
        // Stopping the server disables the plugin, which unloads alpha.
        assertNull(Bukkit.getWorld("alpha"));
    }

    @Test
    void loadEventReachesListenersThatWereThereBeforeEnable() throws Exception {
        server.stop();
        // Replaces the server that setup started, leaving the plugin neither loaded nor enabled
        // yet.
        server = CraftServer.start(folder);
        List<ServerOnLoadEvent> heard = new ArrayList<>();
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            void onLoad(ServerOnLoadEvent event) {
                heard.add(event);
            }
        }, server.loadPlugin(new File("target/classes")));
        server.enablePlugins();
        // Exactly one event arrives, so enabling fires the load event once, and it reaches a
        // listener registered before enable.
        assertEquals(1, heard.size());
    }

    private boolean listening(Class<? extends Listener> type) {
        return listener(type) != null;
    }

    /**
     * Returns the first listener the plugin registered that is an instance of the given type, or
     * null if there is none.
     */
    private Listener listener(Class<?> type) {
        return HandlerList.getRegisteredListeners(plugin()).stream().map(l -> l.getListener())
                .filter(type::isInstance).findFirst().orElse(null);
    }
}
