/* Stand-in for the Bukkit 1.12 API: a click in an open inventory view. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private static final HandlerList handlers = new HandlerList();
    private final int rawSlot;
    private final int slot;
    private final ClickType click;
    private final InventoryAction action;
    private final ItemStack current;
    private final ItemStack cursor;

    public InventoryClickEvent(Player who, Inventory top, int rawSlot, int slot, ClickType click,
                               InventoryAction action, ItemStack current, ItemStack cursor) {
        super(who, top);
        this.rawSlot = rawSlot;
        this.slot = slot;
        this.click = click;
        this.action = action;
        this.current = current;
        this.cursor = cursor;
    }

    public int getRawSlot() { return rawSlot; }
    public int getSlot() { return slot; }
    public ClickType getClick() { return click; }
    public InventoryAction getAction() { return action; }
    /**
     * Fixed when the event is made in this stub; Bukkit reads the clicked slot from the view on
     * each call and also offers setCurrentItem.
     */
    public ItemStack getCurrentItem() { return current; }
    public ItemStack getCursor() { return cursor; }
    @Override public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
