/*
 * Unchecked error for a command argument that cannot be converted, with a dark red message
 * prefixed by the plugin name and exception kind.
 */
package dev.velberex.api.Command.Exceptions;

import dev.velberex.api.SimplePlugin;

import org.bukkit.ChatColor;

public class ArgConvertException extends RuntimeException {
    public ArgConvertException(String message) {
        super(message);
    }

    @Override
    public String getMessage() {
        // The prefix is rebuilt on each call, e.g. "[<plugin name> - ArgConvertException]
        // <message>".
        return ChatColor.DARK_RED+"["+SimplePlugin.getSimplePlugin().getName()+" - ArgConvertException] "+super.getMessage();
    }
}
