/* Stand-in for the Bukkit 1.12 API: the legacy materials the plug-in names, and a few more. */
package org.bukkit;

public enum Material {
    AIR, STONE, GRASS, DIRT, SAND, GLASS, WOOL, ICE, DIAMOND, PAPER, COMPASS, ANVIL, BARRIER, NAME_TAG,
    ENDER_PEARL, FIREBALL, FLINT_AND_STEEL, WATER_BUCKET, STAINED_GLASS_PANE, SKULL_ITEM
}
