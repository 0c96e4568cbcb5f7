/*
 * Tests `GUI.SimpleGUI` through `Menu`, a 9-slot menu with a diamond in slot 2 whose lore holds
 * `%player%`. Events are fired through the server's plugin manager, so the menu's registered
 * handling sees them just as it would real clicks. The tests check four things: that the lore is
 * filled per player; that clicks reach `onClick` already cancelled, with slot, item and cursor;
 * that move, hotbar and drag actions are denied without reaching `onClick`; and that events in
 * other inventories keep `Result.DEFAULT`.
 */
package dev.velberex.api.Utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velberex.ServerTest;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event.Result;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class SimpleGuiTest extends ServerTest {

    /**
     * Records each `onClick` as one string that includes `isCancelled()`, so a test can see the
     * event was already cancelled when `onClick` ran.
     */
    static class Menu extends GUI.SimpleGUI {
        final List<String> clicks = new ArrayList<>();

        Menu() {
            super("&3Menu", 9);
            setItem(new GUI.ItemBuilder(Material.DIAMOND).setLore("for %player%").build(), 2);
        }

        @Override
        protected void onClick(Player who, int slot, ItemStack item, ItemStack cursor, InventoryClickEvent event) {
            clicks.add(who.getName() + " " + slot + " " + item + " " + cursor + " " + event.isCancelled());
        }
    }

    @Test
    void theOpeningPlayersNameReplacesPlayerInTheLore() {
        Menu menu = new Menu();
        menu.openInventory(builder);
        assertEquals(List.of("for Builder"), lore(builder));
        Player alex = server.join("Alex", false);
        menu.openInventory(alex);
        assertEquals(List.of("for Alex"), lore(alex));
        // Alex's opening did not change what Builder sees, so each opening fills its own copy of
        // the item.
        assertEquals(List.of("for Builder"), lore(builder));
    }

    @Test
    void clicksReachOnClickCancelledWithSlotItemAndCursor() {
        Menu menu = new Menu();
        menu.openInventory(builder);
        // The paper on the cursor becomes `onClick`'s cursor argument for this click; clearing it
        // afterwards makes the next cursor null.
        builder.setItemOnCursor(new ItemStack(Material.PAPER));
        builder.click(2, ClickType.LEFT);
        builder.setItemOnCursor(null);
        builder.click(5, ClickType.RIGHT);
        // the player's own hotbar slot 2 is not the menu's slot 2
        builder.click(38, ClickType.LEFT);
        assertEquals(List.of("Builder 2 ItemStack{DIAMOND x 1} ItemStack{PAPER x 1} true", "Builder 5 null null true", "Builder 38 null null true"), menu.clicks);
    }

    @Test
    void moveAndHotbarActionsAndDragsAreRefusedWithoutOnClick() {
        Menu menu = new Menu();
        menu.openInventory(builder);
        Inventory top = builder.getOpenInventory().getTopInventory();
        // The three actions that could move items between the menu and the player's inventory;
        // each event is built directly so the action can be chosen.
        for (InventoryAction action : new InventoryAction[]{InventoryAction.MOVE_TO_OTHER_INVENTORY, InventoryAction.HOTBAR_MOVE_AND_READD, InventoryAction.HOTBAR_SWAP}) {
            // The action's name is the failure message, so a failing case shows which action got
            // through.
            assertEquals(Result.DENY, call(new InventoryClickEvent(builder, top, 2, 2, ClickType.LEFT, action, top.getItem(2), null)), action.name());
        }
        assertEquals(Result.DENY, call(new InventoryDragEvent(builder, top)));
        assertTrue(menu.clicks.isEmpty());
    }

    @Test
    void clicksAndDragsInAnotherInventoryAreLeftAlone() {
        Menu menu = new Menu();
        // A plain chest, not a menu; `Menu` is built but never opened, so nothing should react.
        Inventory chest = Bukkit.createInventory(null, 9, "Chest");
        builder.openInventory(chest);
        assertEquals(Result.DEFAULT, call(new InventoryClickEvent(builder, chest, 2, 2, ClickType.LEFT, InventoryAction.PLACE_ALL, null, new ItemStack(Material.STONE))));
        assertEquals(Result.DEFAULT, call(new InventoryDragEvent(builder, chest)));
        assertTrue(menu.clicks.isEmpty());
    }

    /**
     * Fires the event through the plugin manager and returns its result, which is DENY once a
     * handler cancels it.
     */
    private Result call(InventoryInteractEvent event) {
        server.getPluginManager().callEvent(event);
        return event.getResult();
    }

    private static List<String> lore(Player player) {
        // Reads the lore of slot 2 in the player's open top inventory.
        return player.getOpenInventory().getTopInventory().getItem(2).getItemMeta().getLore();
    }
}
