/* Stand-in for the Bukkit 1.12 API: an event class's handlers (kept by the plugin manager). */
package org.bukkit.event;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.SimplePluginManager;

public class HandlerList {
    public static ArrayList<RegisteredListener> getRegisteredListeners(Plugin plugin) {
        return ((SimplePluginManager) Bukkit.getPluginManager()).getRegisteredListeners(plugin);
    }
}
