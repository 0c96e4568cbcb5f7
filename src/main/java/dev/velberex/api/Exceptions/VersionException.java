/*
 * Unchecked error about versions, with a dark red message prefixed by the plugin name and
 * exception kind.
 */
package dev.velberex.api.Exceptions;

import dev.velberex.api.SimplePlugin;

import org.bukkit.ChatColor;

public class VersionException extends RuntimeException{
    private static final long serialVersionUID = 1L;

    public VersionException(final String message) {
        super(message);
    }

    /**
     * Takes the cause first, unlike RuntimeException's own (message, cause) order.
     */
    public VersionException(final Throwable t, final String message) {
        super(message, t);
    }

    @Override
    public String getMessage() {
        // The prefix is rebuilt on every call from the plugin's current name.
        return ChatColor.DARK_RED+"["+ SimplePlugin.getSimplePlugin().getName()+" - VersionException] "+super.getMessage();
    }
}
