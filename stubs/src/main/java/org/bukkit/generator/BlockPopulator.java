/* Stand-in for the Bukkit 1.12 API: decorates chunks (none are run). */
package org.bukkit.generator;

public abstract class BlockPopulator {
}
