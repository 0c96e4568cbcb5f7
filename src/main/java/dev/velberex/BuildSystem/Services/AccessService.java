/*
 * Reads and edits the per-world access lists held by the WorldConfig objects in WorldService's
 * map, and decides whether a player may teleport into a world. Edits are persisted by calling the
 * config's save, load and loadAndSave in that order. Teleport is allowed by the bs.teleport
 * permission, by the world being unknown to WorldService, or by the player's name being on the
 * list.
 */
package dev.velberex.BuildSystem.Services;

import dev.velberex.BuildSystem.Objects.WorldConfig;
import dev.velberex.api.Annotations.Bean.Autowired;
import dev.velberex.api.Nbt.NBTEditor;
import dev.velberex.api.Utils.GUI;
import dev.velberex.api.Utils.HeadUtilities;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class AccessService {

    @Autowired
    WorldService worldService;

    /**
     * Returns null, not an empty list, when the world is not registered, so callers can tell the
     * two cases apart.
     */
    public List<String> getPlayers(String name) {
        if (!worldService.getWorlds().containsKey(name))
            return null;

        WorldConfig worldConfig = worldService.getWorlds().get(name);
        return worldConfig.getAccess();
    }

    public List<ItemStack> getItemPlayers(String name) {
        List<String> players = getPlayers(name);
        if (players == null)
            return null;

        List<ItemStack> items = new ArrayList<>();

        for (String player : players) {
            ItemStack item = new GUI.ItemBuilder(HeadUtilities.getSkullByName(player))
                    .setName("&3&l" + player)
                    .setLore(
                            "",
                            "&3Left click &7to &cremove"
                    ).build();
            // The argument order is value first, then tag key, the same as in
            // WorldService.createItem.
            item = NBTEditor.set(item, name, "world_name");
            item = NBTEditor.set(item, player, "player");
            items.add(item);
        }

        return items;
    }

    /**
     * Returns false for an unknown world or a name not on the list; otherwise it removes the name
     * and persists the change.
     */
    public boolean removePlayer(String name, String player) {
        if (!worldService.getWorlds().containsKey(name))
            return false;

        WorldConfig worldConfig = worldService.getWorlds().get(name);

        if (!worldConfig.getAccess().contains(player))
            return false;

        worldConfig.getAccess().remove(player);
        worldConfig.save();
        worldConfig.load();
        worldConfig.loadAndSave();
        return true;
    }

    /**
     * Duplicates are refused, so each name appears at most once when it is added through this
     * method.
     */
    public boolean addPlayer(String name, String player) {
        if (!worldService.getWorlds().containsKey(name))
            return false;

        WorldConfig worldConfig = worldService.getWorlds().get(name);

        if (worldConfig.getAccess().contains(player))
            return false;

        worldConfig.getAccess().add(player);
        worldConfig.save();
        worldConfig.load();
        worldConfig.loadAndSave();
        return true;
    }

    public boolean canPlayerTeleport(String name, Player player) {
        if (player.hasPermission("bs.teleport"))
            return true;

        // A world missing from the map is not restricted by this check.
        if (!worldService.getWorlds().containsKey(name))
            return true;

        WorldConfig worldConfig = worldService.getWorlds().get(name);

        // The access list holds player names
        if (!worldConfig.getAccess().contains(player.getName()))
            return false;

        return true;
    }

}
