/*
 * Wraps a Bukkit inventory whose holder is the GUI object itself, so listeners can recognise their
 * own menu by comparing holders. ItemBuilder edits one ItemMeta and writes it back in build(), and
 * replacePlayer and centerTitle are static text helpers. SimpleGUI holds one shared GUI, registers
 * itself as a listener when it is built, and forwards item edits to that GUI; each player opens a
 * copy of it made on their first open. It cancels every click and drag in those copies and passes
 * ordinary clicks to the subclass's onClick.
 */
package dev.velberex.api.Utils;

import dev.velberex.api.SimplePlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GUI implements InventoryHolder {
	
	Inventory inv;
	
	public GUI(String title, int size) {
		// Passing this as the holder is what lets getHolder() identify the menu later. '&' codes
		// in the title become colour codes, and size must be a chest size Bukkit accepts, a
		// multiple of 9.
		inv = Bukkit.createInventory(this, size, ChatColor.translateAlternateColorCodes('&', title));
	}

	@Override
	public Inventory getInventory() {
		return inv;
	}
	
	/**
	 * Places the given item in every listed slot; an empty slot list changes nothing.
	 */
	public void addItem(ItemStack item, int... slots) {
		for(int slot : slots) {
			inv.setItem(slot, item);
		}
	}
	
	public void addItem(Material material, int... slots) {
		addItem(new ItemStack(material), slots);
	}
	
	public void removeItem(int slot) {
		// Empties a slot by writing an AIR stack rather than null.
		inv.setItem(slot, new ItemStack(Material.AIR));
	}
	
	public void setItem(Material material, int slot) {
		addItem(new ItemStack(material), slot);
	}

	public void setItem(ItemStack item, int slot) {
		inv.setItem(slot, item);
	}
	
	/**
	 * Uses Inventory.clear(int) for each slot, so several slots can be emptied in one call.
	 */
	public void clearSlots(int...slots) {
		for(int i : slots) {
			inv.clear(i);
		}
	}

	public static class ItemBuilder {
		
		ItemStack item;
		/**
		 * Edits go to this meta, and only setItemMeta in build() applies them to item.
		 */
		ItemMeta meta;
		
		public ItemBuilder(Material material) {
			item = new ItemStack(material);
			meta = item.getItemMeta();
		}
		
		/**
		 * This constructor edits the stack that is passed in, so build() returns that same
		 * instance.
		 */
		public ItemBuilder(ItemStack item) {
			this.item = item;
			meta = this.item.getItemMeta();
		}
		
		public ItemBuilder setName(String name) {
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
			return this;
		}
		
		public ItemBuilder setLore(String...lore) {
			List<String> _lore = new ArrayList<>();
			// Each line is colour-translated, and a second call replaces the earlier lore instead
			// of appending to it.
			for(String l : lore) _lore.add(ChatColor.translateAlternateColorCodes('&', l));
			meta.setLore(_lore);
			return this;
		}
		
		public ItemBuilder hideEnchantments() {
			meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			return this;
		}
		
		/**
		 * ignoreLevelRestriction is ItemMeta.addEnchant's level-restriction override; true allows
		 * levels above the enchantment's normal maximum.
		 */
		public ItemBuilder addEncahnt(Enchantment enchantment, int lvl, boolean ignoreLevelRestriction) {
			meta.addEnchant(enchantment, lvl, ignoreLevelRestriction);
			return this;
		}
		
		public ItemStack build() {
			item.setItemMeta(meta);
			return item;
		}
	}
	
	/**
	 * Pads the title on the left with half the gap to 30 characters, counted after
	 * ChatColor.stripColor. For example, "Shop" has 4 characters, leaving a gap of 26, so 13
	 * spaces are added. A title of 30 or more characters gets no padding because the loop bound is
	 * zero or negative.
	 */
	public static String centerTitle(String title) {
		String spacer = "";
		int spaces = 30 - ChatColor.stripColor(title).length();
		for(int i = 0; i < spaces/2; i++) spacer = spacer +" ";
		return spacer + title;
	}
	
	/**
	 * Rewrites %player% in every lore line and returns the same instance it received, so the
	 * caller's stack is changed too. Null, AIR, and items with no lore or empty lore come back
	 * untouched.
	 */
	public static ItemStack replacePlayer(ItemStack item, String player) {
		if(item == null) return item;
		if(item.getType() == Material.AIR) return item;
		ItemMeta meta = item.getItemMeta();
		List<String> oldLore = meta.getLore();
		if(oldLore == null) return item;
		if(oldLore.isEmpty()) return item;
		List<String> lore = new ArrayList<>();
		for(int i = 0; i < oldLore.size(); i++) {
			lore.add(oldLore.get(i).replaceAll("%player%", player));
		}
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}
	
	public abstract static class SimpleGUI implements Listener {
		
		String title;
		int size;
		GUI default_gui;
		/**
		 * Keyed by player name; openInventory stores each player's own copy of default_gui.
		 */
		Map<String, GUI> guis = new HashMap<>();
		
		public SimpleGUI(String title, int size) {
			this.title = title;
			this.size = size;
			this.default_gui = new GUI(title, size);
			
			// Registering here makes each instance a live listener as soon as it exists, so
			// SimplePlugin.getSimplePlugin() must already be set.
			SimplePlugin.getSimplePlugin().getServer().getPluginManager().registerEvents(this, SimplePlugin.getSimplePlugin());
		}
		
		public void addItem(ItemStack item, int... slots) {
			default_gui.addItem(item, slots);
		}
		
		public void addItem(Material material, int... slots) {
			default_gui.addItem(material, slots);
		}
		
		public void removeItem(int slot) {
			default_gui.removeItem(slot);
		}
		
		public void setItem(Material material, int slot) {
			default_gui.addItem(material, slot);
		}

		public void setItem(ItemStack item, int slot) {
			default_gui.setItem(item, slot);
		}
		
		public void clearSlots(int...slots) {
			default_gui.clearSlots(slots);
		}
		
		public void openInventory(Player player) {
			// Only the first open for a name runs the placeholder pass; later opens show the
			// stored GUI as it is. The pass fills the player's own GUI with copies of the shared
			// inventory's items, so default_gui keeps its placeholders.
			if(!guis.containsKey(player.getName())) {
				guis.put(player.getName(), new GUI(title, size));
				// Walks every slot index and writes back what replacePlayer returns, so empty
				// slots pass through as null.
				ItemStack[] contents = default_gui.getInventory().getContents();
				for(int i = 0; i < contents.length; i++) {
					guis.get(player.getName()).setItem(GUI.replacePlayer(contents[i] == null ? null : contents[i].clone(), player.getName()), i);
				}
			}
			GUI gui = guis.get(player.getName());
			Inventory inv = gui.getInventory();
			openInventory(player, inv);
		}
		
		/**
		 * Overridable, because the one-argument form ends here.
		 */
		public void openInventory(Player player, Inventory inventory) {
			player.openInventory(inventory);
		}
		
		/**
		 * The clicked item and the cursor arrive as null when empty or air, and the event is
		 * already cancelled.
		 */
		protected abstract void onClick(Player whoClicked, int slot, ItemStack clickedItem, ItemStack cursor, InventoryClickEvent event);

		@EventHandler
		public void onInventoryClick(InventoryClickEvent event) {
			// event.getInventory() is the view's top inventory, so clicks in the player's own half
			// also pass; they reach onClick with their raw slot, which lies past the menu's slots.
			if(guis.containsValue(event.getInventory().getHolder())) {
				switch(event.getAction()) {
				// Shift-moves and number-key swaps are cancelled without calling onClick.
				case MOVE_TO_OTHER_INVENTORY: case HOTBAR_MOVE_AND_READD: case HOTBAR_SWAP:
					event.setCancelled(true);
					break;
				default:
					event.setCancelled(true);
					Player player = (Player) event.getWhoClicked();
					ItemStack clickedItem = event.getCurrentItem();
					if(clickedItem == null || clickedItem.getType() == Material.AIR) clickedItem = null;
					ItemStack cursor = event.getCursor();
					if(cursor == null || cursor.getType() == Material.AIR) cursor = null;
					onClick(player, event.getRawSlot(), clickedItem, cursor, event);
					break;
				}
			}
		}
		
		@EventHandler(ignoreCancelled = true)
		public void onInventoryDrag(InventoryDragEvent event) {
			if(guis.containsValue(event.getInventory().getHolder())) {
				event.setCancelled(true);
				event.setResult(Event.Result.DENY);
			}
		}
	}
}
