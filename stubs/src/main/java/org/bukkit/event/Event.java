/* Stand-in for the Bukkit 1.12 API: base of every event. */
package org.bukkit.event;

public abstract class Event {
    public enum Result { DENY, DEFAULT, ALLOW }

    public abstract HandlerList getHandlers();
}
