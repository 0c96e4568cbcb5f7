/*
 * Unchecked error for a command argument that is absent, with a dark red message prefixed by the
 * plugin name and exception kind.
 */
package dev.velberex.api.Command.Exceptions;

import dev.velberex.api.SimplePlugin;

import org.bukkit.ChatColor;

public class NoArgException extends RuntimeException {
    public NoArgException(String message) {
        super(message);
    }

    @Override
    public String getMessage() {
        // The prefix is rebuilt on every call from the plugin's current name.
        return ChatColor.DARK_RED+"["+SimplePlugin.getSimplePlugin().getName()+" - NoArgException] "+super.getMessage();
    }
}
