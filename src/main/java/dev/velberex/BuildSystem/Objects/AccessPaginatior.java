/*
 * Shows a 54-slot paged chest view of the players who have access to one world, and lets the
 * viewer edit that list. Entries come from the AccessService as item stacks and are kept in a
 * Pagination of 36 per page, which is drawn into slots 9 to 44 below a filler row. Each instance
 * registers itself as a Bukkit listener, only handles clicks in its own inventory, and cancels
 * them. Clicks are routed to paging, closing, adding a name typed into an anvil, or removing an
 * entry with a left click, and each add or remove reloads the list from the service.
 */
package dev.velberex.BuildSystem.Objects;

import dev.velberex.BuildSystem.BuildSystem;
import dev.velberex.BuildSystem.Services.AccessService;
import dev.velberex.api.Nbt.NBTEditor;
import dev.velberex.api.Utils.GUI;
import dev.velberex.api.Utils.HeadUtilities;
import dev.velberex.api.Utils.Log;
import dev.velberex.api.Utils.Pagination;

import net.wesjd.anvilgui.AnvilGUI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class AccessPaginatior extends GUI implements Listener {

    /**
     * Holds the entry items; 36 per page matches the content slots 9 to 44.
     */
    Pagination<ItemStack> pegination = new Pagination<>(36);
    /**
     * Zero-based index of the page shown; it is reset to 0 whenever the inventory is opened.
     */
    int page;
    String world;
    AccessService accessService;

    public AccessPaginatior(String world, AccessService accessService) {
        super("&3&l" + world + " access", 54);
        this.world = world;
        this.accessService = accessService;
        addItem(new ItemBuilder(new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 9)).setName(" ").build(), 0, 1, 2, 3, 4, 5, 6, 7, 8, 46, 47, 48, 50, 51, 52);
        addItem(new ItemBuilder(HeadUtilities.getSkull("6768edc28853c4244dbc6eeb63bd49ed568ca22a852a0a578b2f2f9fabe70")).setName("&3&lBack").build(), 45);
        addItem(new ItemBuilder(HeadUtilities.getSkull("6ff55f1b32c3435ac1ab3e5e535c50b527285da716e54fe701c9b59352afc1c")).setName("&3&lFront").build(), 53);
        addItem(new ItemBuilder(HeadUtilities.getSkull("7c68deb8bc576b4d631eadde89dc9cd946a3bb7e347b8c4da5d82c888ed15c3c")).setName("&3&lExit").build(), 49);
        addItem(new ItemBuilder(Material.COMPASS).setName("&3&lAdd player").setLore("", "&3Left click &7to add player", "   &3- &7It will open &3ANVIL &7to write name").build(), 47);
        Bukkit.getPluginManager().registerEvents(this, BuildSystem.getInstance());
    }

    /**
     * Rebuilds the page data from the service but keeps the current page index, so the viewer
     * stays on the page they were on.
     */
    public void updateItems() {
        pegination.clear();
        pegination.addAll(accessService.getItemPlayers(world));
        addItems();
    }

    public void openInventory(Player player) {
        page = 0;
        updateItems();
        player.openInventory(getInventory());
    }

    public void addItems() {
        // Empties all 36 content slots first so entries from a previous page or an older list do
        // not linger.
        clearSlots(9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44);
        if (pegination.size() == 0) return;
        for (int i = 0; i < pegination.getPage(page).size(); i++) {
            // Entry i of the current page goes to slot i + 9, so the first entry lands in slot 9
            // and the 36th in slot 44.
            addItem(pegination.getPage(page).get(i), i + 9);
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        // Because every instance is registered as a listener, this holder check keeps one view
        // from acting on other inventories.
        if (getInventory().getHolder() != event.getInventory().getHolder()) return;
        switch (event.getAction()) {
            case MOVE_TO_OTHER_INVENTORY, HOTBAR_MOVE_AND_READD, HOTBAR_SWAP, NOTHING -> {
                event.setCancelled(true);
                return;
            }
            default -> {
                event.setCancelled(true);
                ItemStack clickedItem = event.getCurrentItem();
                // Empty slots and cursors are passed on as null, so the handlers only need a null
                // test.
                if (clickedItem == null || clickedItem.getType() == Material.AIR) {
                    clickedItem = null;
                }
                ItemStack cursor = event.getCursor();
                if (cursor == null || cursor.getType() == Material.AIR) {
                    cursor = null;
                }
                onClick(player, event.getRawSlot(), clickedItem, cursor, event);
            }
        }
    }

    protected void onClick(Player player, int slot, ItemStack item, ItemStack cursor, InventoryClickEvent event) {
        // Raw slots 9 to 44 are content slots; slot 20, for example, becomes index 11 on the
        // current page. No switch case below covers these slots.
        if ((44 >= slot && 9 <= slot) && item != null) {
            onClick(player, slot - 9, page, event.getClick(), item, event);
        }
        switch (slot) {
            case 45 -> {
                if (page == 0) return;
                if (0 > page) return;
                page--;
                addItems();
            }
            case 49 -> player.closeInventory();
            case 53 -> {
                if (page == getPegination().totalPages()) return;
                // Stops on the last page, whose index is totalPages() - 1.
                if (page >= pegination.totalPages() - 1) return;
                page++;
                addItems();
            }
            case 47 -> new AnvilGUI.Builder().onComplete((anvilPlayer, text) -> {
                if (accessService.addPlayer(world, text)) {
                    Log.log(anvilPlayer, "Player add!");
                } else {
                    Log.error(anvilPlayer, "World not exists or player is already added!");
                }
                // Reopening resets to page 0 and reloads the list, so a newly added player shows
                // up.
                openInventory(anvilPlayer);
                return AnvilGUI.Response.text("");
            }).item(new ItemStack(Material.PAPER)).title("&3&lPlayer Name:").text("").plugin(BuildSystem.getInstance()).open(player);
        }
    }

    protected void onClick(Player player, int index, int page, ClickType clickType, ItemStack item, InventoryClickEvent event) {
        if (clickType.isLeftClick()) {
            // The target player and world are read from NBT tags on the clicked entry item, not
            // from this view's world field.
            String playerName = NBTEditor.getString(item, "player");
            String name = NBTEditor.getString(item, "world_name");
            if (accessService.removePlayer(name, playerName)) {
                Log.log(player, "You remove &3&l" + playerName + "&f&7!");
            } else {
                Log.error(player, "World not exist!");
            }
            updateItems();
            return;
        }

    }

    public Pagination<ItemStack> getPegination() {
        return pegination;
    }

    public void setPegination(Pagination<ItemStack> pegination) {
        this.pegination = pegination;
    }
}
