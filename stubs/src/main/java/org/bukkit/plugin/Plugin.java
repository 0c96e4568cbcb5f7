/* Stand-in for the Bukkit 1.12 API: a plug-in (always a JavaPlugin here). */
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    boolean isEnabled();
}
