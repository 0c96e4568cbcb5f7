/* Stand-in for the Bukkit 1.12 API: a position in a world (no yaw or pitch). */
package org.bukkit;

import org.bukkit.block.Block;

/**
 * No `equals` or `hashCode` here, so two Locations at one position compare unequal, unlike
 * Bukkit's.
 */
public class Location {
    private final World world;
    private double x;
    private double y;
    private double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Block getBlock() {
        return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    @Override public Location clone() { return new Location(world, x, y, z); }
}
