/*
 * Provides /whitelist, alias wl, and its subcommands add, remove, list, on, off, message and help.
 * Each forwards to the injected WhitelistService and reports the outcome to the sender. Every
 * command first requires either the general bs.whitelist permission or the matching
 * bs.whitelist.<subcommand> node, and the root and help commands both accept bs.whitelist.help.
 * Permission checks come before any service call, so a refused sender changes nothing.
 */
package dev.velberex.BuildSystem.Commands;

import dev.velberex.BuildSystem.Services.WhitelistService;
import dev.velberex.api.Annotations.Bean.Autowired;
import dev.velberex.api.Annotations.Command.Command;
import dev.velberex.api.Annotations.Command.Parameters;
import dev.velberex.api.Annotations.Component;
import dev.velberex.api.Command.SimpleCommand;
import dev.velberex.api.Utils.Log;

import org.bukkit.command.CommandSender;

@Component
@Command(value = "whitelist", aliases = "wl")
public class Whitelist implements SimpleCommand {

    /**
     * Injected from the bean declared in BuildApplication; the inner subcommand classes are
     * non-static and reach it through their enclosing instance.
     */
    @Autowired
    WhitelistService whitelistService;

    @Override
    public void run(CommandSender sender) {
        if(!sender.hasPermission("bs.whitelist") && !sender.hasPermission("bs.whitelist.help")){
            Log.error(sender, "You dont have permission!");
            return;
        }
        // The root command only sends a usage line and performs no action; the work happens in the
        // subcommands.
        Log.log(sender, "/whitelist &3add/remove/list/on/off/message");
    }

    @Command(value = "help", aliases = "?")
    public class Help implements SimpleCommand{
        @Override
        public void run(CommandSender sender) {
            if(!sender.hasPermission("bs.whitelist") && !sender.hasPermission("bs.whitelist.help")){
                Log.error(sender, "You dont have permission!");
                return;
            }
            Log.log(sender, "/whitelist add/remove/list/on/off");
        }
    }

    @Command(value = "add", usage = "§8[§3BuildSystem§8] &3/whitelist add <name>")
    public class Add implements SimpleCommand {

        @Parameters("0")
        String name;

        @Override
        public void run(CommandSender sender) {
            if(!sender.hasPermission("bs.whitelist") && !sender.hasPermission("bs.whitelist.add")){
                Log.error(sender, "You dont have permission!");
                return;
            }
            // addPlayer returns false when the name is already listed, and that is the only
            // failure reported here.
            if(whitelistService.addPlayer(name)){
                Log.log(sender, "Player added!");
            }else{
                Log.error(sender, "Player is on whitelist!");
            }
        }
    }

    @Command(value = "on")
    public class on implements SimpleCommand{

        @Override
        public void run(CommandSender sender) {

            if(!sender.hasPermission("bs.whitelist") && !sender.hasPermission("bs.whitelist.on")){
                Log.error(sender, "You dont have permission!");
                return;
            }
            // Passes true to the service's switch; no result comes back, so the success message is
            // always sent once permission passes.
            whitelistService.turn(true);
            Log.log(sender, "Whitelist turn &aon");
        }
    }

    @Command(value = "off")
    public class off implements SimpleCommand{

        @Override
        public void run(CommandSender sender) {

            if(!sender.hasPermission("bs.whitelist") && !sender.hasPermission("bs.whitelist.off")){
                Log.error(sender, "You dont have permission!");
                return;
            }
            whitelistService.turn(false);
            Log.log(sender, "Whitelist turn &coff");
        }
    }

    @Command(value = "remove", usage = "§8[§3BuildSystem§8] &3/whitelist remove <name>")
    public class Remove implements SimpleCommand {

        @Parameters("0")
        String name;

        @Override
        public void run(CommandSender sender) {
            if(!sender.hasPermission("bs.whitelist") && !sender.hasPermission("bs.whitelist.remove")){
                Log.error(sender, "You dont have permission!");
                return;
            }
            // removePlayer returns false when the name is not listed, so removing an absent name
            // is reported as an error.
            if(whitelistService.removePlayer(name)){
                Log.log(sender, "Player removed!");
            }else{
                Log.error(sender, "Player is not on whitelist!");
            }
        }
    }

    @Command(value = "list")
    public class List implements SimpleCommand {

        @Override
        public void run(CommandSender sender) {
            if(!sender.hasPermission("bs.whitelist") && !sender.hasPermission("bs.whitelist.list")){
                Log.error(sender, "You dont have permission!");
                return;
            }
            Log.log(sender, "Whitelist list:");
            // Prints one line per entry in the order getPlayers yields them; an empty whitelist
            // prints only the heading.
            for(String str : whitelistService.getPlayers()){
                Log.log(sender," - &3" +str);
            }
        }
    }

    @Command(value = "message", usage = "§8[§3BuildSystem§8] &3/whitelist message <message>")
    public class Message implements SimpleCommand {

        /**
         * The "*" parameter gathers all arguments, so the message can span several words.
         */
        @Parameters("*")
        String[] message;

        @Override
        public void run(CommandSender sender) {
            if(!sender.hasPermission("bs.whitelist") && !sender.hasPermission("bs.whitelist.message")){
                Log.error(sender, "You dont have permission!");
                return;
            }
            // Arguments are rejoined with single spaces, so /whitelist message Server is closed
            // stores "Server is closed".
            whitelistService.setMessaage(String.join(" ",message));
            Log.log(sender,"Message set!");
        }
    }
}
