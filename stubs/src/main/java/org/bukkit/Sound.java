/* Stand-in for the Bukkit 1.12 API: the sounds the plug-in plays. */
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_HIT, ENTITY_PLAYER_LEVELUP
}
