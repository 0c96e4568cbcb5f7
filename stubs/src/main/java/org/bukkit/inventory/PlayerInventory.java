/* Stand-in for the Bukkit 1.12 API: a player's 36 slots (0-8 the hotbar). */
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class PlayerInventory extends Inventory {
    public PlayerInventory(Player player) { super(player, 36, "Inventory"); }
}
