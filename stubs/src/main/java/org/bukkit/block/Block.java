/* Stand-in for the Bukkit 1.12 API: a block position; its type lives in the world. */
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

/**
 * No `equals` here: two Blocks at one position compare unequal, unlike Bukkit's.
 */
public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }
    public Material getType() { return world.getTypeAt(x, y, z); }
    public void setType(Material type) { world.setTypeAt(x, y, z, type); }
    public Block getRelative(BlockFace face) { return new Block(world, x + face.dx, y + face.dy, z + face.dz); }
    public BlockState getState() { return new BlockState(this); }
}
