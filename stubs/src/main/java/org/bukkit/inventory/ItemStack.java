/* Stand-in for the Bukkit 1.12 API: material, amount, data value and meta. */
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements ConfigurationSerializable {
    private final Material type;
    private int amount;
    private final short durability;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public short getDurability() { return durability; }

    /** A copy of the meta (a fresh one if none was set: SkullMeta for SKULL_ITEM, null for AIR). */
    public ItemMeta getItemMeta() {
        if (meta != null) {
            return meta.clone();
        }
        return type == Material.AIR ? null : type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }

    /** Stores a copy of the meta. */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    /** Equal but for the amount. */
    public boolean isSimilar(ItemStack other) {
        return other != null && other.type == type && other.durability == durability
                && Objects.equals(other.getItemMeta(), getItemMeta());
    }

    @Override public boolean equals(Object o) { return o instanceof ItemStack other && other.amount == amount && isSimilar(other); }
    @Override public int hashCode() { return Objects.hash(type, amount, durability, getItemMeta()); }
    @Override public String toString() { return "ItemStack{" + type + " x " + amount + (durability != 0 ? ":" + durability : "") + "}"; }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, durability);
        copy.meta = meta == null ? null : meta.clone();
        return copy;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        map.put("damage", (int) durability);
        map.put("amount", amount);
        return map;
    }

    public static ItemStack deserialize(Map<String, Object> map) {
        // Needs both the amount and damage keys and throws NullPointerException if one is absent;
        // Bukkit's deserialize defaults them to 1 and 0.
        return new ItemStack(Material.valueOf((String) map.get("type")), ((Number) map.get("amount")).intValue(),
                ((Number) map.get("damage")).shortValue());
    }
}
