/* Stand-in for the Bukkit 1.12 API: listeners in registration order; plug-in switching. */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.command.CommandMap;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class SimplePluginManager implements PluginManager {
    private final CommandMap commandMap; // read through reflection by plug-ins that register commands
    private final List<RegisteredListener> listeners = new ArrayList<>();

    public SimplePluginManager(CommandMap commandMap) { this.commandMap = commandMap; }

    /**
     * Registers the public and non-public @EventHandler methods of the listener's class and superclasses;
     * an event type without a static getHandlerList() is refused, as on a server.
     */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<String> seen = new HashSet<>();
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                EventHandler handler = m.getAnnotation(EventHandler.class);
                if (m.getParameterCount() != 1 || !seen.add(m.getName() + m.getParameterTypes()[0].getName())
                        || handler == null || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    continue;
                }
                m.setAccessible(true);
                try {
                    listeners.add(new RegisteredListener(listener, plugin, m, handler.ignoreCancelled()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(m + " handles an event without getHandlerList()", e);
                }
            }
        }
    }

    /** Goes over a snapshot: listeners registered meanwhile hear later events only. */
    @Override
    public void callEvent(Event event) {
        for (RegisteredListener listener : new ArrayList<>(listeners)) {
            listener.callEvent(event);
        }
    }

    public ArrayList<RegisteredListener> getRegisteredListeners(Plugin plugin) {
        ArrayList<RegisteredListener> list = new ArrayList<>(listeners);
        list.removeIf(l -> l.getPlugin() != plugin);
        return list;
    }

    public void enablePlugin(Plugin plugin) { switchPlugin((JavaPlugin) plugin, true); }

    /** Runs onDisable, then drops the plug-in's listeners. */
    @Override
    public void disablePlugin(Plugin plugin) {
        switchPlugin((JavaPlugin) plugin, false);
        listeners.removeIf(l -> l.getPlugin() == plugin);
    }

    private static void switchPlugin(JavaPlugin plugin, boolean enable) {
        if (plugin.isEnabled() == enable) {
            return;
        }
        String verb = enable ? "Enabling " : "Disabling ";
        System.out.println("[" + plugin.getName() + "] " + verb + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            plugin.setEnabled(enable);
        } catch (Throwable t) {
            System.out.println("Error occurred while " + verb.toLowerCase() + plugin.getName());
            t.printStackTrace();
        }
    }
}
