/* Stand-in for the Bukkit 1.12 API: name, lore, flags, enchantments and string NBT tags. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements Cloneable {
    /**
     * Only name, lore, flags, enchantments and tags here; Bukkit's meta also has hasLore,
     * hasEnchant, removeEnchant and removeItemFlags.
     */
    private String displayName;
    private List<String> lore;
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private Map<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);
    /** Stand-in: the item's string NBT tags, read and written by CraftItemStack; copied with the meta. */
    public Map<String, String> tags = new HashMap<>();

    public boolean hasDisplayName() { return displayName != null; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    public Set<ItemFlag> getItemFlags() { return EnumSet.copyOf(flags); }
    public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(Arrays.asList(itemFlags)); }
    public Map<Enchantment, Integer> getEnchants() { return new EnumMap<>(enchants); }

    /** No level limits here, so ignoreLevelRestriction changes nothing. */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // A level out of range is stored too; Bukkit's addEnchant refuses it and returns false
        // unless ignoreLevelRestriction is true.
        return !Objects.equals(enchants.put(enchantment, level), level);
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.setLore(lore);
            copy.flags = EnumSet.copyOf(flags);
            copy.enchants = new EnumMap<>(enchants);
            copy.tags = new HashMap<>(tags);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta m && m.getClass() == getClass() && Objects.equals(m.displayName, displayName)
                && Objects.equals(m.lore, lore) && m.flags.equals(flags) && m.enchants.equals(enchants) && m.tags.equals(tags);
    }

    @Override public int hashCode() { return Objects.hash(displayName, lore, flags, enchants, tags); }
}
