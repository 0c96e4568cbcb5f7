/* Stand-in for the Bukkit 1.12 API: a player known by name. */
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
