/* Stand-in for the Bukkit 1.12 API: the server (CraftServer is the stand-in one). */
package org.bukkit;

import java.io.File;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public interface Server {
    ConsoleCommandSender getConsoleSender();

    PluginManager getPluginManager();

    ServicesManager getServicesManager();

    File getWorldContainer();

    World getWorld(String name);

    List<World> getWorlds();

    World createWorld(WorldCreator creator);

    boolean unloadWorld(String name, boolean save);

    /**
     * Declared here as List<Player>; Bukkit 1.12 declares it as Collection<? extends Player>.
     */
    List<Player> getOnlinePlayers();

    PluginCommand getPluginCommand(String name);

    boolean dispatchCommand(CommandSender sender, String commandLine);
}
