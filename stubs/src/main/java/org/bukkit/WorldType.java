/* Stand-in for the Bukkit 1.12 API: world types. */
package org.bukkit;

public enum WorldType {
    NORMAL, FLAT
}
