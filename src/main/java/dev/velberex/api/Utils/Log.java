/*
 * Console and player messages. Player and sender messages carry the plugin's prefix, '&' codes
 * are translated, and errors are red. Console lines go to Bukkit's console sender; debug lines
 * only when the plugin's debug mode is on.
 */
package dev.velberex.api.Utils;

import dev.velberex.api.Objects.PLPlayer;
import dev.velberex.api.SimplePlugin;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Log {

    public static void banner(List<String> lines) {
        for (String line : lines) {
            Bukkit.getConsoleSender().sendMessage(color(line));
        }
    }

    public static void log(String message) {
        log(Bukkit.getConsoleSender(), message);
    }

    public static void log(CommandSender sender, String message) {
        sender.sendMessage(color(SimplePlugin.getSimplePlugin().getPrefix() + message));
    }

    public static void log(PLPlayer player, String message) {
        log(player.getBukkitPlayer(), message);
    }

    public static void error(CommandSender sender, String message) {
        sender.sendMessage(color(SimplePlugin.getSimplePlugin().getPrefix() + ChatColor.RED + message));
    }

    /**
     * Logs the message in red to the console, followed by the stack trace.
     */
    public static void error(Throwable throwable, String message) {
        error(Bukkit.getConsoleSender(), message);
        throwable.printStackTrace();
    }

    public static void debug(String message) {
        if (SimplePlugin.getSimplePlugin().getDebugMode()) {
            log(message);
        }
    }

    private static String color(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
