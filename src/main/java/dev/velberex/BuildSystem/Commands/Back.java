/*
 * Remembers, per player name, where that player was before their most recent teleport, and lets
 * /back send them there. Because /back itself teleports and so fires the event again, the stored
 * spot becomes the place just left. Repeated /back therefore moves the player back and forth
 * between two locations.
 */
package dev.velberex.BuildSystem.Commands;

import dev.velberex.api.Annotations.Command.Command;
import dev.velberex.api.Annotations.Component;
import dev.velberex.api.Command.SimpleCommand;
import dev.velberex.api.Utils.Log;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

@Component
@Command("back")
public class Back implements Listener, SimpleCommand {

    /**
     * Keyed by player name and holding only the latest origin; this class never removes entries.
     */
    Map<String, Location> teleports = new HashMap<>();

    @Override
    public void run(CommandSender sender) {
        if (!(sender instanceof Player)) {
            Log.error(sender, "Console can't use this command!");
            return;
        }
        Player player = (Player) sender;
        if (!teleports.containsKey(player.getName())) {
            Log.error(sender, "You didn't teleport anywhere");
            return;
        }

        if (player.teleport(teleports.get(player.getName())))
            Log.log(sender, "You has been teleported!");
        else Log.error(sender, "This world not exists or is broken!");
    }

    @EventHandler
    public void onPlayerTeleport(PlayerTeleportEvent event) {
        teleports.put(event.getPlayer().getName(), event.getFrom());
    }
}
