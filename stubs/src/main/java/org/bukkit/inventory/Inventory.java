/* Stand-in for the Bukkit 1.12 API: slots holding copies; empty and AIR read null. */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public InventoryHolder getHolder() { return holder; }
    public String getTitle() { return title; }
    public int getSize() { return items.length; }
    /** The slot's own stack: changing it changes the slot. */
    public ItemStack getItem(int slot) { return items[slot]; }
    public void clear(int slot) { items[slot] = null; }
    public void clear() { Arrays.fill(items, null); }
    public ItemStack[] getContents() { return items.clone(); }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    /** Fills similar stacks up to 64, then empty slots; returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < add.length; n++) {
            ItemStack item = add[n].clone();
            for (int pass = 0; pass < 2; pass++) {
                for (int i = 0; i < items.length && item.getAmount() > 0; i++) {
                    if (pass == 1 && items[i] == null) {
                        items[i] = item.clone();
                        items[i].setAmount(0);
                    }
                    if (items[i] != null && items[i].isSimilar(item)) {
                        // The 64 cap holds for every material in this stub; Bukkit's addItem fills
                        // a partial stack only up to the item's own max stack size, 16 for ender
                        // pearls.
                        int moved = Math.max(0, Math.min(item.getAmount(), 64 - items[i].getAmount()));
                        items[i].setAmount(items[i].getAmount() + moved);
                        item.setAmount(item.getAmount() - moved);
                    }
                }
            }
            if (item.getAmount() > 0) {
                left.put(n, item);
            }
        }
        return left;
    }
}
