/* Stand-in for the Bukkit 1.12 API: one @EventHandler method, registered for a plug-in. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class RegisteredListener {
    private final Listener listener;
    private final Plugin plugin;
    private final Method method;
    private final boolean ignoreCancelled;
    private final HandlerList handlers;

    /** The handler gets the events whose getHandlers() is its parameter type's static getHandlerList(). */
    public RegisteredListener(Listener listener, Plugin plugin, Method method, boolean ignoreCancelled)
            throws ReflectiveOperationException {
        this.listener = listener;
        this.plugin = plugin;
        this.method = method;
        this.ignoreCancelled = ignoreCancelled;
        this.handlers = (HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
    }

    public Listener getListener() { return listener; }
    public Plugin getPlugin() { return plugin; }

    /** Runs the handler if the event is its kind; a handler's exception is printed, as a server logs it. */
    public void callEvent(Event event) {
        if (handlers != event.getHandlers() || ignoreCancelled && event instanceof Cancellable c && c.isCancelled()) {
            return;
        }
        try {
            method.invoke(listener, event);
        } catch (InvocationTargetException e) {
            System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + plugin.getName());
            e.getCause().printStackTrace();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
