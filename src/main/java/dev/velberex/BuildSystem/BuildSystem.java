/*
 * Plugin entry point: it supplies the prefix, package, debug flag and startup banner that
 * SimplePlugin asks for, and keeps a static handle to the running instance. It also loads the
 * whitelist file when enabled and gives every world that asks for a default generator an empty
 * void world. The whitelist config exists only after onEnable has run, so getWhiteListConfig
 * returns null before then.
 */
package dev.velberex.BuildSystem;

import dev.velberex.BuildSystem.Objects.WhiteListConfig;
import dev.velberex.api.SimplePlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;

public class BuildSystem extends SimplePlugin {

    /**
     * Set in onEnable and read through getInstance; it is null until the plugin has been enabled.
     */
    static BuildSystem instance;
    WhiteListConfig whiteListConfig;

    @Override
    public String getPrefix() {
        return "§8[§3" + getName() + "§8] §7";
    }

    @Override
    public String getDefaultPackage() {
        return "dev/velberex";
    }

    @Override
    public boolean getDebugMode() {
        return false;
    }

    @Override
    public List<String> getBanner() {
        List<String> list = new ArrayList<>();
        // Lines are added at indexes 0 through 8 in order, so each add lands at the end and the
        // list keeps this order.
        list.add(0, "  ____            _   _       _    _____                 _                      ");
        list.add(1, " |  _ \\          (_) | |     | |  / ____|               | |                     ");
        list.add(2, " | |_) |  _   _   _  | |   __| | | (___    _   _   ___  | |_    ___   _ __ ___  ");
        list.add(3, " |  _ <  | | | | | | | |  / _` |  \\___ \\  | | | | / __| | __|  / _ \\ | '_ ` _ \\ ");
        list.add(4, " | |_) | | |_| | | | | | | (_| |  ____) | | |_| | \\__ \\ | |_  |  __/ | | | | | |");
        list.add(5, " |____/   \\__,_| |_| |_|  \\__,_| |_____/   \\__, | |___/  \\__|  \\___| |_| |_| |_|");
        list.add(6, "                                            __/ |                               ");
        list.add(7, "                                           |___/                                ");
        list.add(8, "&8Created by: &6builder_dev &a| &8WebSite: &6author.example &a| &8Project: &6project.example &a| &8Owner: &6ServerOwner");
        return list;
    }

    @Override
    public void onEnable() {
        // Assigned before super.onEnable so that any code run during the parent's startup that
        // calls getInstance already sees this plugin.
        instance = this;
        super.onEnable();
        whiteListConfig = new WhiteListConfig("whitelist.yml", getConfigProperties());
        whiteListConfig.loadAndSave();
    }

    @Override
    public ChunkGenerator getDefaultWorldGenerator(String worldName, String id) {
        return new VoidChunkGenerator();
    }

    private class VoidChunkGenerator extends ChunkGenerator {

        public List<BlockPopulator> getDefaultPopulators(World world) {
            return Collections.emptyList();
        }

        @Override
        public ChunkData generateChunkData(World world, Random random, int chunkX, int chunkZ, BiomeGrid biome) {
            // The chunk data is returned untouched, so the chunk has no blocks; only the biome of
            // each of the 16 by 16 columns is set to plains.
            ChunkData chunkData = super.createChunkData(world);
            for (int x = 0; x < 16; ++x) {
                for (int z = 0; z < 16; ++z) {
                    biome.setBiome(x, z, Biome.PLAINS);
                }
            }
            return chunkData;
        }

        @Override
        public boolean canSpawn(World world, int x, int z) {
            return true;
        }

        @Override
        public Location getFixedSpawnLocation(World world, Random random) {
            // Every world using this generator spawns players at x 0, y 100, z 0, above the empty
            // chunks.
            return new Location(world, 0, 100, 0);
        }

    }

    public static BuildSystem getInstance(){
        return instance;
    }

    public WhiteListConfig getWhiteListConfig() {
        return whiteListConfig;
    }
}
