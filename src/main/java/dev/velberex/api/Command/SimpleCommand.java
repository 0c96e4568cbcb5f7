package dev.velberex.api.Command;

import org.bukkit.command.CommandSender;

/**
 *
 * Use for simple command without parameters.
 *
 */
public interface SimpleCommand {
    /**
     * @param sender command sender
     */
    void run(CommandSender sender);
}
