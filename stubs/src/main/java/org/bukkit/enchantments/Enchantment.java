/* Stand-in for the Bukkit 1.12 API: enchantments (one, for tests). */
package org.bukkit.enchantments;

public enum Enchantment {
    DURABILITY
}
