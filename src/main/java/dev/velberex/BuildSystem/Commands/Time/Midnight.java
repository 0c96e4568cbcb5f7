/*
 * Sets the sending player's world to tick 18000, midnight in Minecraft's 24000-tick day, and tells
 * the player; senders that aren't players get an error.
 */
package dev.velberex.BuildSystem.Commands.Time;

import dev.velberex.api.Annotations.Command.Command;
import dev.velberex.api.Annotations.Component;
import dev.velberex.api.Command.SimpleCommand;
import dev.velberex.api.Utils.Log;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@Component
@Command("midnight")
public class Midnight implements SimpleCommand {

    @Override
    public void run(CommandSender sender) {
        // Only a player has a world to change, so other senders stop here.
        if (!(sender instanceof Player)) {
            Log.error(sender, "Console can't use this command!");
            return;
        }
        Player player = (Player) sender;
        World world = player.getWorld();

        world.setTime(18000);
        Log.log(player, "Time set to midnight");

    }
}
