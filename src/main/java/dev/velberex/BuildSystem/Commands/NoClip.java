/*
 * Toggles a per-player noclip flag held on the BuildPlayer wrapper that the injected player
 * service returns, and tells the player the new state.
 */
package dev.velberex.BuildSystem.Commands;

import dev.velberex.BuildSystem.Objects.BuildPlayer;
import dev.velberex.api.Annotations.Bean.Autowired;
import dev.velberex.api.Annotations.Command.Command;
import dev.velberex.api.Annotations.Component;
import dev.velberex.api.Command.SimpleCommand;
import dev.velberex.api.Services.PlayerService;
import dev.velberex.api.Utils.Log;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@Component
@Command(value = "noclip", aliases = "nc")
public class NoClip implements SimpleCommand {

    @Autowired
    PlayerService<BuildPlayer> playerService;

    @Override
    public void run(CommandSender sender) {
        if(!(sender instanceof Player)){
            Log.error(sender, "Console can't use this command!");
            return;
        }
        BuildPlayer player = playerService.getPlayer((Player) sender);
        // The flag is flipped first and then read back, so the message reflects the new value.
        // Only turning it off touches the game mode, putting the player back in creative.
        player.setNoClip(!player.isNoClip());
        if(player.isNoClip()){
            Log.log(player,"NoClip &aenabled");
        }else{
            player.getBukkitPlayer().setGameMode(GameMode.CREATIVE);
            Log.log(player,"NoClip &cdisabled");
        }
    }
}
