/*
 * Applies per-world settings held by WorldService to block, weather, entity and teleport events.
 * Each handler looks up the event's world by name in WorldService.getWorlds and returns at once
 * for worlds not in that map. For known worlds it reads a boolean from the world's physics map,
 * keyed by a PhysicType's name, and cancels or changes the event when that value is true.
 * Teleports into a known world are checked with AccessService instead.
 */
package dev.velberex.BuildSystem.Listeners;

import dev.velberex.BuildSystem.Services.AccessService;
import dev.velberex.BuildSystem.Services.WorldService;
import dev.velberex.api.Annotations.Bean.Autowired;
import dev.velberex.api.Annotations.Component;

import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

@Component
public class WordsListeners implements Listener {

    @Autowired
    WorldService worldService;
    @Autowired
    AccessService accessService;

    @EventHandler
    public void onBlockBurn(BlockBurnEvent event) {
        World w = event.getBlock().getWorld();
        if (!worldService.getWorlds().containsKey(w.getName())) return;
        // A true value switches the behaviour off, so the burn is cancelled.
        if (worldService.getWorlds().get(w.getName()).getPhysics().get(WorldService.PhysicType.BlockBurn.getName())) {
            event.setCancelled(true);
        }

    }

    @EventHandler
    public void onBlockSpread(BlockSpreadEvent event) {
        World w = event.getBlock().getWorld();
        if (!worldService.getWorlds().containsKey(w.getName())) return;
        if (worldService.getWorlds().get(w.getName()).getPhysics().get(WorldService.PhysicType.BlockSpread.getName())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityChangeBlock(EntityChangeBlockEvent event) {
        World w = event.getBlock().getWorld();
        if (!worldService.getWorlds().containsKey(w.getName())) return;
        // Entity block changes, fluid flow and physics updates all read the same BlockPhysics key,
        // so one setting freezes all three.
        if (worldService.getWorlds().get(w.getName()).getPhysics().get(WorldService.PhysicType.BlockPhysics.getName())) {
            event.setCancelled(true);
        }
        // Runs whether or not the event was cancelled: the block's current state is written back
        // with force false, so no type change is forced, and applyPhysics false, so no neighbour
        // physics run.
        event.getBlock().getState().update(false, false);
    }

    @EventHandler
    public void onBlockFromTo(BlockFromToEvent event) {
        World w = event.getBlock().getWorld();
        if (!worldService.getWorlds().containsKey(w.getName())) return;
        if (worldService.getWorlds().get(w.getName()).getPhysics().get(WorldService.PhysicType.BlockPhysics.getName())) {
            event.setCancelled(true);
        }
        event.getBlock().getState().update(false, false);
    }

    @EventHandler
    public void onBlockPhysics(BlockPhysicsEvent event) {
        World w = event.getBlock().getWorld();
        if (!worldService.getWorlds().containsKey(w.getName())) return;
        if (worldService.getWorlds().get(w.getName()).getPhysics().get(WorldService.PhysicType.BlockPhysics.getName())) {
            event.setCancelled(true);
        }
        event.getBlock().getState().update(false, false);
    }

    @EventHandler
    public void onWeatherChange(WeatherChangeEvent event) {
        // Only a change toward rain is considered; weather clearing up is never blocked.
        if (!event.toWeatherState()) return;
        World w = event.getWorld();
        if (!worldService.getWorlds().containsKey(w.getName())) return;
        if (worldService.getWorlds().get(w.getName()).getPhysics().get(WorldService.PhysicType.NoRain.getName())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntitySpawn(EntitySpawnEvent event) {
        // Players return before any lookup, so NoAI only affects other entities.
        if (event.getEntityType() == EntityType.PLAYER) return;
        World w = event.getEntity().getWorld();
        if (!worldService.getWorlds().containsKey(w.getName())) return;
        // The spawn isn't cancelled; a living entity comes in with its AI turned off, and
        // non-living ones such as dropped items are left as they are.
        if (worldService.getWorlds().get(w.getName()).getPhysics().get(WorldService.PhysicType.NoAI.getName()) &&
                event.getEntity() instanceof LivingEntity) {
            ((LivingEntity) event.getEntity()).setAI(false);
        }
    }

    @EventHandler
    public void onPlayerTeleport(PlayerTeleportEvent event) {
        // The destination world decides, so teleports into a world that isn't in the map pass
        // without any check.
        World w = event.getTo().getWorld();
        if (!worldService.getWorlds().containsKey(w.getName())) return;
        // Access is checked by world name and player; a refusal cancels the teleport and the
        // player stays where they are.
        if (accessService.canPlayerTeleport(w.getName(), event.getPlayer())) {
            return;
        }
        event.setCancelled(true);
    }

    @EventHandler
    public void onBlockFadeEvent(BlockFadeEvent event) {
        World w = event.getBlock().getWorld();
        if (!worldService.getWorlds().containsKey(w.getName())) return;

        // While BlockFade is set, blocks that would fade, such as melting ice or snow, keep their
        // state.
        if (worldService.getWorlds().get(w.getName()).getPhysics().get(WorldService.PhysicType.BlockFade.getName())) {
            event.setCancelled(true);
        }
    }

}
