/*
 * Fired by SimplePlugin from onEnable.
 */
package dev.velberex.api.Events.Server;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ServerEnableEvent extends Event {
    /**
     * One list per event class: getHandlers on any instance and the static getHandlerList, which
     * Bukkit calls when registering, return it.
     */
    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
