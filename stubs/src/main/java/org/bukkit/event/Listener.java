/* Stand-in for the Bukkit 1.12 API: a class with @EventHandler methods. */
package org.bukkit.event;

public interface Listener {
}
