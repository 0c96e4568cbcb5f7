/* Stand-in for the Bukkit 1.12 API: a world generator, run for chunk 0,0 only. */
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Biome;

public abstract class ChunkGenerator {
    /** No blocks to set here: the plug-in's generator leaves its chunks empty. */
    public interface ChunkData {
    }

    public interface BiomeGrid {
        void setBiome(int x, int z, Biome biome);
    }

    public abstract ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome);

    protected final ChunkData createChunkData(World world) { return new ChunkData() { }; }
    public boolean canSpawn(World world, int x, int z) { return true; }
    /** @return null to keep the world's default spawn */
    public Location getFixedSpawnLocation(World world, Random random) { return null; }
}
