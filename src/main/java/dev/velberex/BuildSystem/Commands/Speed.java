/*
 * Sets a player's walk or fly speed from /speed [0-10]. Walk speed is chosen when the block
 * directly under the player is anything other than air, and fly speed otherwise.
 */
package dev.velberex.BuildSystem.Commands;

import dev.velberex.api.Annotations.Command.Command;
import dev.velberex.api.Annotations.Command.Parameters;
import dev.velberex.api.Annotations.Component;
import dev.velberex.api.Command.Converters.IntConverter;
import dev.velberex.api.Command.SimpleCommand;
import dev.velberex.api.Utils.Log;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@Component
@Command(value = "speed", aliases = "s", usage = "§8[§3BuildSystem§8] /speed <speed>")
public class Speed implements SimpleCommand {

    @Parameters(value = "0", converter = IntConverter.class, canByNull = true)
    Integer speed;

    @Override
    public void run(CommandSender sender) {

        if (!(sender instanceof Player)) {
            Log.error(sender, "Console can't use this command!");
            return;
        }

        // A null speed means no argument was given and skips the range check; values outside 0 to
        // 10 are rejected before any change.
        if (speed != null && (speed > 10 || speed < 0)) {
            Log.error(sender, "Speed range: 0-10");
            return;
        }

        Player player = (Player) sender;
        if (player.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() != Material.AIR) {
            if (speed == null) {
                speed = 2;
            }
            Log.log(player, "Walk speed set to &7" + speed);
            // Bukkit takes speeds from -1 to 1, so the 0-10 value is divided by 10: 5 becomes 0.5,
            // and the default of 2 gives a walk speed of 0.2.
            player.setWalkSpeed(speed / 10f);

        } else {
            if (speed == null) {
                speed = 1;
            }
            Log.log(player, "Fly speed set to &7" + speed);
            // With no argument, fly speed defaults to 1, which becomes 0.1.
            player.setFlySpeed(speed / 10f);
        }
    }
}
