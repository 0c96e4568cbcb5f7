/* Stand-in for the Bukkit 1.12 API: entity types. */
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE
}
