/*
 * Unchecked error for a command the sender lacks permission for, with a dark red message prefixed
 * by the plugin name and exception kind.
 */
package dev.velberex.api.Command.Exceptions;

import dev.velberex.api.SimplePlugin;

import org.bukkit.ChatColor;

public class NoPermissionException extends RuntimeException {
    public NoPermissionException(String message) {
        super(message);
    }

    @Override
    public String getMessage() {
        // The prefix is rebuilt on every call from the plugin's current name.
        return ChatColor.DARK_RED+"["+SimplePlugin.getSimplePlugin().getName()+" - NoPermissionException] "+super.getMessage();
    }
}
