/* Stand-in for the Bukkit 1.12 API: an event that listeners can cancel. */
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
