/* Stand-in for AnvilGUI: an anvil whose result slot (2) hands the typed name to a callback. */
package net.wesjd.anvilgui;

import java.util.function.BiFunction;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class AnvilGUI implements Listener {
    private final Player player;
    private final BiFunction<Player, String, Response> complete;
    private final Inventory inventory;

    private AnvilGUI(Builder builder, Player player) {
        this.player = player;
        this.complete = builder.complete;
        inventory = Bukkit.createInventory(null, InventoryType.ANVIL, builder.title);
        ItemStack item = builder.item.clone();
        if (builder.text != null) {
            name(item, builder.text);
        }
        inventory.setItem(0, item);
        // Unlike AnvilGUI, which unregisters its listener when the anvil closes, this stub
        // registers one listener per opened anvil and never removes it.
        Bukkit.getPluginManager().registerEvents(this, builder.plugin);
        player.openInventory(inventory);
    }

    /** Every click in the anvil is cancelled; taking the result completes with its name. */
    @EventHandler
    void onClick(InventoryClickEvent event) {
        if (event.getInventory() != inventory) {
            return;
        }
        event.setCancelled(true);
        ItemStack result = event.getCurrentItem();
        if (event.getRawSlot() != 2 || result == null) {
            return;
        }
        ItemMeta meta = result.getItemMeta();
        Response response = complete.apply(player, meta.hasDisplayName() ? meta.getDisplayName() : "");
        if (response.text != null && player.getOpenInventory().getTopInventory() == inventory) {
            name(inventory.getItem(0), response.text);
        }
    }

    private static void name(ItemStack item, String name) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
    }

    public static class Builder {
        private BiFunction<Player, String, Response> complete;
        private ItemStack item;
        private String title = "Repair & Name";
        private String text;
        private Plugin plugin;

        public Builder onComplete(BiFunction<Player, String, Response> complete) { this.complete = complete; return this; }
        public Builder item(ItemStack item) { this.item = item; return this; }
        public Builder title(String title) { this.title = title; return this; }
        public Builder text(String text) { this.text = text; return this; }
        public Builder plugin(Plugin plugin) { this.plugin = plugin; return this; }
        public AnvilGUI open(Player player) { return new AnvilGUI(this, player); }
    }

    public static final class Response {
        private final String text;

        private Response(String text) { this.text = text; }

        /** Names the anvil's item with the text, if the anvil is still open. */
        public static Response text(String text) { return new Response(text); }
    }
}
