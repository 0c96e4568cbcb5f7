/* Stand-in for the Bukkit 1.12 API: options for a new world (no terrain: type is ignored). */
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

public class WorldCreator {
    private final String name;
    private ChunkGenerator generator;

    public WorldCreator(String name) { this.name = name; }

    public String name() { return name; }
    public ChunkGenerator generator() { return generator; }
    public WorldCreator type(WorldType type) { return this; }
    public WorldCreator generateStructures(boolean generate) { return this; }
    public World createWorld() { return Bukkit.getServer().createWorld(this); }

    public WorldCreator generator(ChunkGenerator generator) {
        this.generator = generator;
        return this;
    }
}
