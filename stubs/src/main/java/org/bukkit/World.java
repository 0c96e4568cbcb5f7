/* Stand-in for the Bukkit 1.12 API: a world in memory; blocks in a map, AIR elsewhere. */
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class World {
    private final String name;
    private final Map<String, String> gameRules = new HashMap<>(Map.of("doDaylightCycle", "true", "doMobSpawning", "true"));
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final Map<List<Integer>, Biome> biomes = new HashMap<>();
    private Location spawn = new Location(this, 0.5, 64, 0.5);
    private long time;

    public World(String name) { this.name = name; }

    public String getName() { return name; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getGameRuleValue(String rule) { return gameRules.get(rule); }
    public Location getSpawnLocation() { return spawn.clone(); }
    public void setSpawnLocation(Location location) { spawn = location.clone(); }
    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
    /**
     * A column whose biome was never set gives null here; Bukkit always returns a biome.
     */
    public Biome getBiome(int x, int z) { return biomes.get(List.of(x, z)); }
    public void setBiome(int x, int z, Biome biome) { biomes.put(List.of(x, z), biome); }

    /**
     * Any name and value are stored, and true is returned; Bukkit returns false for a rule it does
     * not know.
     */
    public boolean setGameRuleValue(String rule, String value) {
        gameRules.put(rule, value);
        return true;
    }

    public List<Player> getPlayers() {
        return Bukkit.getServer().getOnlinePlayers().stream().filter(p -> p.getWorld() == this).toList();
    }

    /** Stand-in storage behind Block.getType. */
    public Material getTypeAt(int x, int y, int z) {
        return blocks.getOrDefault(List.of(x, y, z), Material.AIR);
    }

    /** Stand-in storage behind Block.setType. */
    public void setTypeAt(int x, int y, int z, Material type) {
        if (type == Material.AIR) {
            blocks.remove(List.of(x, y, z));
        } else {
            blocks.put(List.of(x, y, z), type);
        }
    }
}
