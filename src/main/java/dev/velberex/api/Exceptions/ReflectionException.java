/*
 * Unchecked error from the reflection steps (components, beans, commands, autowiring), with a
 * dark red message prefixed by the plugin name and exception kind.
 */
package dev.velberex.api.Exceptions;

import dev.velberex.api.SimplePlugin;

import org.bukkit.ChatColor;

public class ReflectionException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ReflectionException(final String message) {
        super(message);
    }

    @Override
    public String getMessage() {
        // The prefix is rebuilt on every call from the plugin's current name.
        return ChatColor.DARK_RED+"["+ SimplePlugin.getSimplePlugin().getName()+" - ReflectionException] "+super.getMessage();
    }
}
