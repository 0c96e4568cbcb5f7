/* Stand-in for the 1.12 server internals: an item whose NBT tag is its meta's string tags. */
package net.minecraft.server.v1_12_R1;

import java.util.HashMap;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final org.bukkit.inventory.ItemStack item;
    private final ItemMeta meta;

    /** Stand-in: a copy of a Bukkit item (CraftItemStack.asNMSCopy). */
    public ItemStack(org.bukkit.inventory.ItemStack item) {
        this.item = item.clone();
        this.meta = item.getItemMeta();
    }

    /** @return the live tag, or null when the item has none */
    public NBTTagCompound getTag() {
        return meta == null || meta.tags.isEmpty() ? null : new NBTTagCompound(meta.tags);
    }

    public void setTag(NBTTagCompound tag) {
        if (meta != null) {
            meta.tags = tag == null ? new HashMap<>() : tag.map;
        }
    }

    /** Stand-in: a Bukkit copy of this item (CraftItemStack.asBukkitCopy). */
    public org.bukkit.inventory.ItemStack toBukkit() {
        org.bukkit.inventory.ItemStack copy = item.clone();
        copy.setItemMeta(meta);
        return copy;
    }
}
