/*
 * Sets the calling player's world to a night time given in thousands of ticks after 12000, or,
 * given -1, flips doDaylightCycle so the world stays at midnight while the cycle is off. Senders
 * that aren't players are refused first.
 */
package dev.velberex.BuildSystem.Commands.Time;

import dev.velberex.api.Annotations.Command.Command;
import dev.velberex.api.Annotations.Command.Parameters;
import dev.velberex.api.Annotations.Component;
import dev.velberex.api.Command.Converters.IntConverter;
import dev.velberex.api.Command.SimpleCommand;
import dev.velberex.api.Utils.Log;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@Component
@Command("night")
public class Night implements SimpleCommand {

    /**
     * Optional integer argument read through IntConverter; it may stay null, which run treats as
     * 1.
     */
    @Parameters(value = "0", converter = IntConverter.class, canByNull = true)
    Integer time;

    @Override
    public void run(CommandSender sender) {
        if (!(sender instanceof Player)) {
            Log.error(sender, "Console can't use this command!");
            return;
        }
        Player player = (Player) sender;
        World world = player.getWorld();

        // A bare /night counts as 1, giving time 13000.
        if (time == null)
            time = 1;

        // -1 toggles the daylight cycle and locks the world at midnight
        if (time == -1) {
            String cycle = world.getGameRuleValue("doDaylightCycle");
            // Any rule value containing "false" counts as the cycle being off, so this branch
            // switches it back on.
            if (cycle.contains("false")) {
                world.setGameRuleValue("doDaylightCycle", "true");
                Log.log(player, "Only night &cdisabled");
            } else {
                world.setGameRuleValue("doDaylightCycle", "false");
                Log.log(player, "Only night &aenabled");
                world.setTime(18000);
            }
            return;
        }

        // Night starts at 12000 and each unit adds 1000, e.g. 1 gives 13000 and 6 gives 18000, the
        // same tick /midnight uses.
        world.setTime((time * 1000) + 12000);
        int newTime = (time * 1000) + 12000;
        Log.log(player, "Night time set to: &7" + newTime);

    }
}
