/*
 * Listens for player and console commands before Bukkit dispatches them, asks the plugin for the
 * CommandLine registered under the first word, and runs it with the sender. The event is cancelled
 * when that command exists, so this handling replaces normal dispatch. Non-empty output is sent to
 * the sender as coloured text if it is an error, or passed to the log helper otherwise.
 */
package dev.velberex.api.Command;

import dev.velberex.api.Annotations.Component;
import dev.velberex.api.SimplePlugin;
import dev.velberex.api.Utils.Log;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;

@Component
public class CommandExecutor implements Listener {

  @EventHandler
  void onPlayerCommand(PlayerCommandPreprocessEvent event) {
    if (event.isCancelled()) return;
    Player player = event.getPlayer();
    // Drops the leading slash and splits on single spaces, so "/home set x" becomes [home, set, x]
    // and args[0] is the label used for lookup.
    @SuppressWarnings("deprecation") String[] args = event.getMessage().substring(1).split(" "); // get command args
    CommandLine cmdLine = SimplePlugin.getSimplePlugin().getCommandLine(args[0]);
    if (cmdLine == null) return;
    CommandLine.CommandResult result = cmdLine.execute(args, player);

    event.setCancelled(result.isExists());
    // A successful run returns the output [""], which means there is nothing to send.
    if (result.getOutput().get(0).equals("")) return;

    // Error text may hold & colour codes, which are turned into chat colours before sending.
    if (result.isErrored()) {
      player.sendMessage(ChatColor.translateAlternateColorCodes('&', String.join(" ", result.getOutput())));
    } else {
      Log.log(player, String.join(" ", result.getOutput()));
    }
  }

  @EventHandler
  void onServerCommand(ServerCommandEvent event) {
    if (event.isCancelled()) return;
    CommandSender sender = event.getSender();
    // Console command text has no leading slash, so it is split as is.
    String[] args = event.getCommand().split(" "); // get command args
    CommandLine cmdLine = SimplePlugin.getSimplePlugin().getCommandLine(args[0]);
    if (cmdLine == null) return;
    CommandLine.CommandResult result = cmdLine.execute(args, sender);

    event.setCancelled(result.isExists());
    if (result.getOutput().get(0).equals("")) return;

    if (result.isErrored()) {
      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', String.join(" ", result.getOutput())));
    } else {
      Log.log(String.join(" ", result.getOutput()));
    }
  }
}
