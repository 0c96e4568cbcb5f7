/*
 * Shows the items of a Pagination 36 per page in a 54-slot menu, with one GUI per player name that
 * is created on first open and then reused. The top and bottom rows form a frame with back (45),
 * exit (49) and forward (53) heads, and slots 9 to 44 hold the page. pages keeps each player's page
 * index: openInventory resets it, the heads move it, and addItems redraws the page.
 */
package dev.velberex.api.Utils;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public abstract class PaginationGUI implements Listener {

	/**
	 * A page size of 36 fits slots 9 to 44, so a replacement given to setPegination should keep
	 * that size.
	 */
	Pagination<ItemStack> pegination = new Pagination<>(36);
	Map<String, Integer> pages = new HashMap<>();
	Map<String, GUI> guis = new HashMap<>();
	String title;
	
	public PaginationGUI(String title) {
		this.title = title;
	}
	
	public GUI createGUI() {
		GUI gui = new GUI(title, 54);
		// Blank-named filler for slots 0 to 8 and the bottom row, except 45, 49 and 53.
		gui.addItem(new GUI.ItemBuilder(new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 9)).setName(" ").build(), 0,1,2,3,4,5,6,7,8,46,47,48,50,51,52);
		gui.addItem(new GUI.ItemBuilder(HeadUtilities.getSkull("6768edc28853c4244dbc6eeb63bd49ed568ca22a852a0a578b2f2f9fabe70")).setName("&3&lBack").build(), 45);
		gui.addItem(new GUI.ItemBuilder(HeadUtilities.getSkull("6ff55f1b32c3435ac1ab3e5e535c50b527285da716e54fe701c9b59352afc1c")).setName("&3&lFront").build(), 53);
		gui.addItem(new GUI.ItemBuilder(HeadUtilities.getSkull("7c68deb8bc576b4d631eadde89dc9cd946a3bb7e347b8c4da5d82c888ed15c3c")).setName("&3&lExit").build(), 49);
		return gui;
	}
	
	public void openInventory(Player player) {
		if(guis.get(player.getName()) == null) {
			guis.put(player.getName(), createGUI());
		}
		// Every open starts at page 0, even if the player left on a later page.
		pages.put(player.getName(), 0);
		addItems(player);
		player.openInventory(guis.get(player.getName()).getInventory());
	}
	
	public void addItems(Player player) {
		GUI gui = guis.get(player.getName());
		int page = pages.get(player.getName());
		// Clears all 36 content slots first, so a shorter last page leaves nothing behind from the
		// previous page.
		gui.clearSlots(9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44);
		if(pegination.size() == 0) return;
		// Item i of the page goes to slot i + 9.
		for(int i = 0; i < pegination.getPage(page).size(); i++) {
			gui.addItem(pegination.getPage(page).get(i), i + 9);
		}
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		Player player = (Player) event.getWhoClicked();
		if(guis.get(player.getName()) == null) return;
		GUI gui = guis.get(player.getName());
		if(gui.getInventory().getHolder() == event.getInventory().getHolder()) {
			switch(event.getAction()) {
			// NOTHING is included here, so clicks that do nothing never reach onClick.
			case MOVE_TO_OTHER_INVENTORY: case HOTBAR_MOVE_AND_READD: case HOTBAR_SWAP: case NOTHING:
				event.setCancelled(true);
				break;
			default:
				event.setCancelled(true);
				ItemStack clickedItem = event.getCurrentItem();
				if(clickedItem == null || clickedItem.getType() == Material.AIR) clickedItem = null;
				ItemStack cursor = event.getCursor();
				if(cursor == null || cursor.getType() == Material.AIR) cursor = null;
				onClick(player, event.getRawSlot(), clickedItem, cursor, event);
				break;
			}
		}
	}
	
	protected void onClick(Player player, int slot, ItemStack item, ItemStack cursor, InventoryClickEvent event) {
		if(slot >= 9 && 44 >= slot && item != null) {
			// The subclass receives slot minus 9 (0 to 35), then the current page index. For
			// example, slot 20 on page 2 arrives as 11 and 2.
			onClick(player, slot - 9, pages.get(player.getName()), event.getClick(), item, event);
		}
		switch(slot) {
		case 45:
			int page =  pages.get(player.getName());
			// Back does nothing on page 0.
			if(page == 0) return;
			if(0 > page) return;
			pages.put(player.getName(), page - 1);
			addItems(player);
			break;
		case 49:
			player.closeInventory();
			break;
		case 53:
			page =  pages.get(player.getName());
			if(page == getPegination().totalPages()) return;
			// With 3 pages, page 1 moves to 2, and on page 2 the check 2 >= 3 - 1 stops the move.
			if(page >= pegination.totalPages() - 1) return;
			pages.put(player.getName(), page + 1);
			addItems(player);
			break;
		}
	}
	
	protected abstract void onClick(Player player, int index, int page, ClickType clickType, ItemStack item, InventoryClickEvent event);

	public Pagination<ItemStack> getPegination() {
		return pegination;
	}

	public void setPegination(Pagination<ItemStack> pegination) {
		this.pegination = pegination;
	}
}
