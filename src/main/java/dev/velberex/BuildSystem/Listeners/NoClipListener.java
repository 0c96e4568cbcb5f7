/*
 * Lets flying players with no-clip turned on pass through blocks by swapping their game mode on
 * each move. A creative player switches to spectator when sneaking onto a non-air block below or
 * pressing into blocks around the body. A spectator switches back to creative once the space below
 * and around is air. Players who aren't flying, or whose BuildPlayer lacks the no-clip flag, are
 * left alone.
 */
package dev.velberex.BuildSystem.Listeners;

import dev.velberex.BuildSystem.Objects.BuildPlayer;
import dev.velberex.api.Annotations.Bean.Autowired;
import dev.velberex.api.Annotations.Component;
import dev.velberex.api.Services.PlayerService;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

@Component
public class NoClipListener implements Listener {

    @Autowired
    PlayerService<BuildPlayer> playerService;

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        if (!event.getPlayer().isFlying()) return;
        // Expects a BuildPlayer to be stored for every flying player who moves.
        BuildPlayer buildPlayer = playerService.getPlayer(event.getPlayer());
        if(!buildPlayer.isNoClip()) return;
        // Switch to spectator when pushing into blocks, back to creative once clear of them
        if(buildPlayer.getBukkitPlayer().getGameMode().equals(GameMode.CREATIVE) &&
                (buildPlayer.getLocation().add(0, -0.8, 0).getBlock().getType() != Material.AIR && buildPlayer.getBukkitPlayer().isSneaking()
                        || isNoClip(buildPlayer))){
            // Reached in creative when either sneaking with a non-air block 0.8 below the feet or
            // touching a block that isNoClip finds; && binds before ||, so sneaking only pairs
            // with the block below.
            buildPlayer.getBukkitPlayer().setGameMode(GameMode.SPECTATOR);
        }else if(buildPlayer.getBukkitPlayer().getGameMode().equals(GameMode.SPECTATOR) &&
                buildPlayer.getLocation().add(0, -0.8, 0).getBlock().getType() == Material.AIR && !isNoClip(buildPlayer)){
            // Back to creative only when the block 0.8 below and every spot isNoClip probes are
            // air, e.g. after flying out of a wall into open sky.
            buildPlayer.getBukkitPlayer().setGameMode(GameMode.CREATIVE);
        }

    }

    // True if any block around the player's body or above the head is not air
    private boolean isNoClip(BuildPlayer player) {
        // The probes sit 0.8 out along x and z at feet and head height (y 0 and 1), plus one 1.9
        // up; each resolves to the block containing that point, and the first non-air block ends
        // the check.
        if (player.getLocation().add(0.8, 0, 0).getBlock().getType() != Material.AIR) return true;
        if (player.getLocation().add(-0.8, 0, 0).getBlock().getType() != Material.AIR) return true;
        if (player.getLocation().add(0, 0, 0.8).getBlock().getType() != Material.AIR) return true;
        if (player.getLocation().add(0, 0, -0.8).getBlock().getType() != Material.AIR) return true;
        if (player.getLocation().add(0.8, 1, 0).getBlock().getType() != Material.AIR) return true;
        if (player.getLocation().add(-0.8, 1, 0).getBlock().getType() != Material.AIR) return true;
        if (player.getLocation().add(0, 1, 0.8).getBlock().getType() != Material.AIR) return true;
        if (player.getLocation().add(0, 1, -0.8).getBlock().getType() != Material.AIR) return true;
        if (player.getLocation().add(0, 1.9, 0).getBlock().getType() != Material.AIR) return true;
        return false;
    }

}
