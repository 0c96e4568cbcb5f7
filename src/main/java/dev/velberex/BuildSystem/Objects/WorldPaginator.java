/*
 * Shows the registered worlds as a paged inventory with a compass button in slot 47. The compass
 * opens an anvil text prompt. The text typed there goes to WorldService.createWorld, and then this
 * menu is reopened. Clicks on paged world items read the world_name tag that
 * WorldService.createItem writes: a left click teleports and closes the inventory, and a right
 * click opens that world's settings menu. The two services are injected fields, so they stay unset
 * until the container fills them.
 */
package dev.velberex.BuildSystem.Objects;

import dev.velberex.BuildSystem.BuildSystem;
import dev.velberex.BuildSystem.Services.WorldService;
import dev.velberex.BuildSystem.Services.WorldSettingsService;
import dev.velberex.api.Annotations.Bean.Autowired;
import dev.velberex.api.Nbt.NBTEditor;
import dev.velberex.api.Utils.GUI;
import dev.velberex.api.Utils.Log;
import dev.velberex.api.Utils.PaginationGUI;

import net.wesjd.anvilgui.AnvilGUI;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class WorldPaginator extends PaginationGUI {

    @Autowired
    WorldService worldService;
    @Autowired
    WorldSettingsService worldSettingsService;

    public WorldPaginator() {
        super("&3&lWorlds");
    }

    @Override
    public GUI createGUI() {
        GUI gui = super.createGUI();
        // Slot 47 here must match the case in the slot click handler below, or the button and its
        // action drift apart.
        gui.addItem(new GUI.ItemBuilder(Material.COMPASS)
                .setName("&3&lCreate/Import World")
                .setLore(
                        "",
                        "&3Left click &7to create world",
                        "   &3- &7It will open &3ANVIL &7to write name"
                )

                .build(), 47);

        return gui;
    }

    @Override
    protected void onClick(Player player, int slot, ItemStack item, ItemStack cursor, InventoryClickEvent event) {
        super.onClick(player, slot, item, cursor, event);
        switch (slot) {
            case 47 -> {
                // Either of the two permissions is enough; only a player with neither is refused.
                if (!player.hasPermission("bs.create") && !player.hasPermission("bs.import")) {
                    Log.error(player, "You dont have permission!");
                    return;
                }

                AnvilGUI.Builder builder = new AnvilGUI.Builder();
                builder.onComplete((anvilPlayer, text) -> {
                    // A false result covers both a name already registered and a name rejected by
                    // WorldService's path check.
                    if (worldService.createWorld(text)) {
                        Log.log(anvilPlayer, "World created!");
                    } else {
                        Log.error(anvilPlayer, "This world exists or is broken!");
                    }
                    // Reopens the world list whatever the outcome, so after a success the item
                    // that addWorld just added is visible.
                    openInventory(anvilPlayer);
                    return AnvilGUI.Response.text("");
                });

                builder.item(new ItemStack(Material.PAPER));
                builder.title("&3&lWorld Name:").text("");
                builder.plugin(BuildSystem.getInstance()).open(player);
            }
        }
    }

    @Override
    protected void onClick(Player player, int index, int page, ClickType clickType, ItemStack item, InventoryClickEvent inventoryClickEvent) {
        // The inventory is closed whether or not the teleport succeeded.
        if (clickType.isLeftClick()) {
            String name = NBTEditor.getString(item, "world_name");
            if (worldService.teleport(player, name)) {
                Log.log(player, "You has been teleported!");
            } else {
                Log.error(player, "You dont have access!");
            }
            player.closeInventory();
        } else if (clickType.isRightClick()) {
            String name = NBTEditor.getString(item, "world_name");
            worldSettingsService.open(player, name);
        }
    }

}
