/*
 * Keeps a map from world name to WorldConfig, built from the .yml files in the plugin's worlds
 * folder, and mirrors it as item entries in the injected WorldPaginator. Creating, renaming,
 * removing and teleporting load or unload Bukkit worlds and mostly end in updateWorlds. That
 * method clears the map and the menu list and rereads every file, so a config held from before a
 * rebuild is no longer the one in the map. The map is rebuilt on the server enable event, and all
 * listed worlds are unloaded on the disable event. Names passed to create, remove or rename must
 * pass isValidWorldName.
 */
package dev.velberex.BuildSystem.Services;

import dev.velberex.BuildSystem.BuildSystem;
import dev.velberex.BuildSystem.Objects.WorldConfig;
import dev.velberex.BuildSystem.Objects.WorldPaginator;
import dev.velberex.api.Annotations.Bean.Autowired;
import dev.velberex.api.Events.Server.ServerDisableEvent;
import dev.velberex.api.Events.Server.ServerEnableEvent;
import dev.velberex.api.Nbt.NBTEditor;
import dev.velberex.api.SimplePlugin;
import dev.velberex.api.Utils.GUI;
import dev.velberex.api.Utils.HeadUtilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class WorldService implements Listener {

    /**
     * Each constant names a world setting. name is the event class name used as the key in the
     * world's physics map, itemStack is its menu icon, and itemName is its label.
     */
    public enum PhysicType {
        BlockBurn("BlockBurnEvent", Material.FLINT_AND_STEEL, "No Block Burn"),
        BlockSpread("BlockSpreadEvent", Material.FIREBALL, "No Block Spread"),
        BlockPhysics("EntityChangeBlockEvent", Material.SAND, "No Block fall / change"),
        NoAI("EntitySpawnEvent", HeadUtilities.getSkull("822d8e751c8f2fd4c8942c44bdb2f5ca4d8ae8e575ed3eb34c18a86e93b"), "NoAI"),
        NoRain("WeatherChangeEvent", Material.WATER_BUCKET, "NoRain"),
        BlockFade("BlockFadeEvent", Material.ICE, "Block Fade");

        String name;
        ItemStack itemStack;
        String itemName;

        PhysicType(String name, Material material, String itemName) {
            this.name = name;
            this.itemStack = new ItemStack(material);
            this.itemName = itemName;
        }

        PhysicType(String name, ItemStack itemStack, String itemName) {
            this.name = name;
            this.itemStack = itemStack;
            this.itemName = itemName;
        }

        /**
         * Returns the enum name of every constant, such as BlockBurn, not the event name; the
         * result does not depend on which constant it is called on.
         */
        public List<String> getList() {
            List<String> list = new ArrayList<>();
            for (PhysicType type : PhysicType.values()) {
                list.add(type.toString());
            }
            return list;
        }

        public String getName() {
            return name;
        }

        public ItemStack getItemStack() {
            return itemStack;
        }

        public String getItemName() {
            return itemName;
        }
    }

    /**
     * The menu whose page list is kept in step with the map by addWorld and updateWorlds.
     */
    @Autowired
    WorldPaginator worldPaginator;

    Map<String, WorldConfig> worlds = new HashMap<>();

    /**
     * Rejects a name already in the map or one that fails the path check. Otherwise it creates a
     * config named after the world, loads or generates the Bukkit world and registers both.
     * importWorld reuses this because WorldCreator also loads an existing world folder.
     */
    public boolean createWorld(String name) {
        if (worlds.containsKey(name))
            return false;
        if (!isValidWorldName(name))
            return false;

        WorldConfig config = new WorldConfig(name + ".yml", BuildSystem.getInstance().getConfigProperties());
        config.setName(name);
        loadWorld(name);
        addWorld(config);
        return true;
    }

    public boolean removeWorld(String name) {
        if (!worlds.containsKey(name) || !isValidWorldName(name))
            return false;
        if (Bukkit.getWorld(name) != null) {
            unloadWorld(name);
        }
        if (isWorldLoaded(name)) {
            World w = Bukkit.getWorld(name);

            // Players are moved to the spawn of the server's first listed world before the unload.
            for (Player player : w.getPlayers()) {
                player.teleport(Bukkit.getWorlds().get(0).getSpawnLocation());
            }

            if (!unloadWorld(name)) {
                return false;
            }
        }

        // Only the config file is deleted; the world folder under the world container stays on
        // disk. The map is rebuilt whether or not the delete succeeded.
        File file = new File(SimplePlugin.getSimplePlugin().getDataFolder(), "worlds/" + name + ".yml");
        if (file.delete()) {
            this.updateWorlds();
            return true;
        } else {
            this.updateWorlds();
            return false;
        }
    }

    public boolean renameWorld(String name, String newName) {
        if (!worlds.containsKey(name) || worlds.containsKey(newName))
            return false;
        if (!isValidWorldName(name) || !isValidWorldName(newName))
            return false;
        WorldConfig worldConfig = worlds.get(name);
        if (isWorldLoaded(name)) {
            World w = Bukkit.getWorld(name);

            for (Player player : w.getPlayers()) {
                player.teleport(Bukkit.getWorlds().get(0).getSpawnLocation());
            }

            if (!unloadWorld(name)) {
                return false;
            }
        }

        // The folder moves first, so a failed move leaves the config under its old name
        File folder = new File(BuildSystem.getInstance().getServer().getWorldContainer().getAbsolutePath() + "/" + name);
        if (!folder.renameTo(new File(BuildSystem.getInstance().getServer().getWorldContainer().getAbsolutePath() + "/" + newName)))
            return false;

        // The stored name is saved before the file itself is renamed from name.yml to newName.yml.
        worldConfig.setName(newName);
        worldConfig.save();
        worldConfig.load();
        worldConfig.loadAndSave();
        File file = new File(SimplePlugin.getSimplePlugin().getDataFolder(), "worlds/" + name + ".yml");
        if (!file.renameTo(new File(SimplePlugin.getSimplePlugin().getDataFolder(), "worlds/" + newName + ".yml")))
            return false;
        this.updateWorlds();
        return true;
    }

    public Boolean getPhysic(String name, PhysicType type) {
        if (worlds.get(name) == null)
            return false;
        return worlds.get(name).getPhysics().get(type.getName());
    }

    /**
     * Silently ignores an unknown world; otherwise it stores the flag under the event name and
     * persists it.
     */
    public void setPhysic(String name, PhysicType type, boolean value) {
        if (worlds.get(name) == null) {
            return;
        }
        worlds.get(name).getPhysics().put(type.getName(), value);
        worlds.get(name).save();
        worlds.get(name).load();
        worlds.get(name).loadAndSave();
    }

    public void loadWorlds() {
        // listFiles returns null when the folder does not exist, and in that case no worlds are
        // loaded.
        File[] list = new File(SimplePlugin.getSimplePlugin().getDataFolder(), "worlds/").listFiles();
        if (list == null)
            return;
        for (File world : list) {
            if (world.getName().endsWith(".yml")) {
                addWorld(new WorldConfig(world.getName().substring(0, world.getName().length() - 4) + ".yml", BuildSystem.getInstance().getConfigProperties()));
            }
        }
    }

    public void addWorld(WorldConfig config) {
        // The map key and the menu item are both read from the config after loadAndSave has run.
        config.loadAndSave();
        worlds.put(config.getName(), config);
        worldPaginator.getPegination().add(createItem(config));
    }

    public World loadWorld(String name) {
        // New worlds are flat, take their generator from the plugin and spawn no structures, and
        // mob spawning is turned off on each load. An existing folder of that name is loaded
        // rather than regenerated.
        WorldCreator wc = new WorldCreator(name);
        wc.generator(BuildSystem.getInstance().getDefaultWorldGenerator(name, null));
        wc.type(WorldType.FLAT);
        wc.generateStructures(false);
        World world = wc.createWorld();
        world.setGameRuleValue("doMobSpawning", "false");
        return world;
    }

    /**
     * Builds the menu item. Its lore shows whether the Bukkit world is loaded at build time. Its
     * tags carry world_name, status and world_status, the last as the string true or false. The
     * paginator reads world_name to act on clicks.
     */
    public ItemStack createItem(WorldConfig config) {
        ItemStack item = new GUI.ItemBuilder(config.getBlock())
                .setName("&3&l" + config.getName())
                .setLore(
                        "",
                        "&3World Status: &7" + ((isWorldLoaded(config.getName())) ? "&aLoaded" : "&cUnloaded"),
                        "&3Status: &8" + config.getStatus(),
                        "",
                        "&3Left click &7to teleport",
                        "&3Right click &7to change settings"
                )
                .build();
        item = NBTEditor.set(item, config.getName(), "world_name");
        item = NBTEditor.set(item, config.getStatus(), "status");
        item = NBTEditor.set(item, isWorldLoaded(config.getName()) + "", "world_status");

        return item;
    }

    public boolean isWorldLoaded(String name) {
        return Bukkit.getWorld(name) != null;
    }

    public boolean unloadWorld(String name) {
        // The true flag saves the world's chunks as it unloads; Bukkit's result is passed through.
        return Bukkit.unloadWorld(name, true);
    }

    public boolean importWorld(String name) {
        return createWorld(name);
    }

    /**
     * The name must be in the map because the lookup is not checked. updateWorlds then rebuilds
     * the menu so that the new status shows.
     */
    public void setWorldStatus(String name, String status) {
        worlds.get(name).setStatus(status);
        worlds.get(name).save();
        updateWorlds();
    }

    public void unloadWorlds() {
        for (WorldConfig config : worlds.values()) {
            unloadWorld(config.getName());
        }
    }

    public void updateWorlds() {
        worlds.clear();
        worldPaginator.getPegination().clear();
        loadWorlds();
    }

    public boolean teleport(Player player, String name) {
        if (!worlds.containsKey(name))
            return false;
        // An unloaded world is loaded first and the menu is rebuilt so its item shows Loaded; then
        // the player is sent to 0, 100, 0 in it.
        if (!isWorldLoaded(name)) {
            if (loadWorld(name) != null) {
                updateWorlds();
                if (player.teleport(new Location(Bukkit.getWorld(name), 0, 100, 0))) {
                    return true;
                }
                return false;
            } else {
                return false;
            }
        } else {
            if (player.teleport(new Location(Bukkit.getWorld(name), 0, 100, 0))) {
                return true;
            }
            return false;
        }
    }

    public void openGUI(Player player) {
        worldPaginator.openInventory(player);
    }

    @EventHandler
    public void onServerEnabled(ServerEnableEvent event) {
        this.updateWorlds();
    }

    @EventHandler
    public void onServerDisabled(ServerDisableEvent event) {
        this.unloadWorlds();
    }

    public Map<String, WorldConfig> getWorlds() {
        return worlds;
    }

    private boolean isValidWorldName(String name) {
        if (name == null || name.isEmpty())
            return false;
        File configFolder = new File(SimplePlugin.getSimplePlugin().getDataFolder(), "worlds");
        File worldContainer = BuildSystem.getInstance().getServer().getWorldContainer();
        // The name must resolve strictly inside both the worlds config folder, as name.yml, and
        // the server's world container, as a folder. For example, ../x resolves outside the
        // container and . resolves to the container itself, so both fail.
        return isInside(configFolder, name + ".yml") && isInside(worldContainer, name);
    }

    private boolean isInside(File base, String child) {
        try {
            File baseDir = base.getCanonicalFile();
            File target = new File(baseDir, child).getCanonicalFile();
            // Canonical paths resolve .. and symbolic links, so the prefix test sees the real
            // location. The base itself does not count as inside, and any IOException counts as
            // outside.
            return !target.equals(baseDir) && target.toPath().startsWith(baseDir.toPath());
        } catch (IOException e) {
            return false;
        }
    }
}
