/*
 * Handles /gm <gamemode> for players by matching the first argument against name prefixes or
 * digits and switching the sender's game mode.
 */
package dev.velberex.BuildSystem.Commands;

import dev.velberex.api.Annotations.Command.Command;
import dev.velberex.api.Annotations.Command.Parameters;
import dev.velberex.api.Annotations.Component;
import dev.velberex.api.Command.SimpleCommand;
import dev.velberex.api.Utils.Log;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@Component
@Command(value = "gm", usage = "§8[§3BuildSystem§8] &3/gm <gamemode>")
public class Gamemode implements SimpleCommand {

    @Parameters("0")
    String gamemode;

    @Override
    public void run(CommandSender sender) {
        if(!(sender instanceof Player)){
            Log.error(sender, "Console can't use this command!");
            return;
        }
        Player player = (Player) sender;

        // Branches are tested in order and the first match wins. "spectator" fails here because it
        // starts with "sp", so it reaches the third branch, and "3" reaches it too. "10" contains
        // "0" and gives survival. Input that matches no branch changes nothing and sends no
        // message.
        if((gamemode.startsWith("s") && !gamemode.startsWith("sp")) || gamemode.contains("0")){
            player.setGameMode(GameMode.SURVIVAL);
            Log.log(player,"Gamemode set to &3SURVIVAL");
        }else if(gamemode.startsWith("c") || gamemode.contains("1")){
            player.setGameMode(GameMode.CREATIVE);
            Log.log(player,"Gamemode set to &3CREATIVE");
        }else if(gamemode.startsWith("sp") || gamemode.contains("3")){
            player.setGameMode(GameMode.SPECTATOR);
            Log.log(player,"Gamemode set to &3SPECTATOR");
        }else if(gamemode.startsWith("a") || gamemode.contains("2")){
            player.setGameMode(GameMode.ADVENTURE);
            Log.log(player,"Gamemode set to &3ADVENTURE");
        }

    }
}
