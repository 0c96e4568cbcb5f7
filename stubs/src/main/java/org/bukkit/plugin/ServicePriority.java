/* Stand-in for the Bukkit 1.12 API: service provider priorities. */
package org.bukkit.plugin;

public enum ServicePriority {
    Lowest, Low, Normal, High, Highest
}
