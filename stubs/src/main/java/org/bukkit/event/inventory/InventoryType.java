/* Stand-in for the Bukkit 1.12 API: inventory kinds made by type. */
package org.bukkit.event.inventory;

public enum InventoryType {
    ANVIL(3);

    private final int size;

    InventoryType(int size) { this.size = size; }

    public int getDefaultSize() { return size; }
}
