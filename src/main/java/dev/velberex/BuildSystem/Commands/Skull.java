/*
 * Gives the player running /skull <name> one head item built by HeadUtilities from the given name,
 * then confirms with that name.
 */
package dev.velberex.BuildSystem.Commands;

import dev.velberex.api.Annotations.Command.Command;
import dev.velberex.api.Annotations.Command.Parameters;
import dev.velberex.api.Annotations.Component;
import dev.velberex.api.Command.SimpleCommand;
import dev.velberex.api.Utils.HeadUtilities;
import dev.velberex.api.Utils.Log;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@Component
@Command(value = "skull", usage = "§8[§3BuildSystem§8] /skull <name>")
public class Skull implements SimpleCommand {

    @Parameters("0")
    String skull;

    @Override
    public void run(CommandSender sender) {
        if (!(sender instanceof Player)) {
            Log.error(sender, "Console can't use this command!");
            return;
        }
        Player player = (Player) sender;
        // Bukkit's addItem returns whatever did not fit; that result is ignored, and the
        // confirmation below is sent either way.
        player.getInventory().addItem(HeadUtilities.getSkullByName(skull));
        Log.log(player, "Skull with name &3" + skull + " &7was created.");
    }
}
