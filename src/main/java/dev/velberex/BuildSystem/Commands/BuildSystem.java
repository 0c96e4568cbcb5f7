/*
 * Defines the /buildsystem command, alias bs, which prints author and project lines to the sender.
 * It also defines a help subcommand, alias ?, which prints a fixed list of the plugin's commands
 * with one description line each. Neither command checks permissions or sender type, so the
 * console can run both.
 */
package dev.velberex.BuildSystem.Commands;

import dev.velberex.api.Annotations.Command.Command;
import dev.velberex.api.Annotations.Component;
import dev.velberex.api.Command.SimpleCommand;
import dev.velberex.api.Utils.Log;

import org.bukkit.command.CommandSender;

@Component
@Command(value = "buildsystem", aliases = "bs")
public class BuildSystem implements SimpleCommand {

    @Override
    public void run(CommandSender sender) {
        // Each line is sent to the sender as a separate message through Log.log.
        Log.log(sender, "Author: &6builder_dev");
        Log.log(sender, "WebSite: &6author.example");
        Log.log(sender, "Project: &6project.example");
        Log.log(sender, "Project Owner: &6ServerOwner");
    }

    // Sub Commands

    @Command(value = "help", aliases = "?")
    public class Help implements SimpleCommand {

        @Override
        public void run(CommandSender sender) {
            // The text is fixed and does not read the registered commands, so a new or renamed
            // command must be added here by hand.
            Log.log(sender, "BuildSystem help:");
            Log.log(sender, "&3/world help");
            Log.log(sender, "  - Show help");
            Log.log(sender, "&3/day");
            Log.log(sender, "  - Set day to 1000 ticks");
            Log.log(sender, "&3/day -1");
            Log.log(sender, "  - Set permanent day");
            Log.log(sender, "&3/day <1-12>");
            Log.log(sender, "  - Set day between 1000-1200 ticks &8(1-12 * 1000)");
            Log.log(sender, "&3/midnight");
            Log.log(sender, "  - Set midnight");
            Log.log(sender, "&3/night");
            Log.log(sender, "  - Set night to 1000 ticks");
            Log.log(sender, "&3/night -1");
            Log.log(sender, "  - Set permanent night");
            Log.log(sender, "&3/night <1-12>");
            Log.log(sender, "  - Set night between 1000-1200 ticks &8(1-12 * 1000)");
            Log.log(sender, "&3/noon");
            Log.log(sender, "  - Set noon");
            Log.log(sender, "&3/back");
            Log.log(sender, "  - Returns to the last teleported location");
            Log.log(sender, "&3/gm <gamemode>");
            Log.log(sender, "  - Gamemode alias");
            Log.log(sender, "&3/noclip");
            Log.log(sender, "  - Enable/Disable noclip");
            Log.log(sender, "&3/skull <player>");
            Log.log(sender, "  - Generate skull by name");
            Log.log(sender, "&3/speed <1-10>");
            Log.log(sender, "  - Set speed of walk or fly");
        }
    }
}
