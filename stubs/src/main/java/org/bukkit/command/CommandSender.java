/* Stand-in for the Bukkit 1.12 API: who runs commands. */
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();
}
