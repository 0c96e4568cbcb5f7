/* Stand-in for the Bukkit 1.12 API: biomes. */
package org.bukkit.block;

public enum Biome {
    PLAINS
}
