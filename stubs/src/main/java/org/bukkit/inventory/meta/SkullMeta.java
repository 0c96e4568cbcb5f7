/* Stand-in for the Bukkit 1.12 API: a player head's meta, with the owner's name. */
package org.bukkit.inventory.meta;

import java.util.Objects;

public class SkullMeta extends ItemMeta {
    private String owner;

    public String getOwner() { return owner; }

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    @Override public SkullMeta clone() { return (SkullMeta) super.clone(); }
    @Override public boolean equals(Object o) { return super.equals(o) && Objects.equals(((SkullMeta) o).owner, owner); }
    @Override public int hashCode() { return 31 * super.hashCode() + Objects.hashCode(owner); }
}
