/*
 * Holds one world's stored settings as fields of a YAML-backed configuration kept under
 * worlds/<name>. These are the display name, status text, icon item, access list and a map of
 * physics flags. Every field has a default, so a new world starts with status &8Generated and a
 * grass block as its icon.
 */
package dev.velberex.BuildSystem.Objects;

import dev.velberex.api.Configuration.BukkitYamlConfiguration;
import dev.velberex.api.Configuration.annotation.NoConvert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class WorldConfig extends BukkitYamlConfiguration {
    String name = "";
    String status = "&8Generated";
    @NoConvert
    ItemStack block = new ItemStack(Material.GRASS);

    List<String> access = new ArrayList<>();

    /**
     * Keys are event class names mapped to on or off, and a new world starts with four of the six
     * set true. The double-brace initializer creates an anonymous HashMap subclass that is filled
     * when the object is constructed.
     */
    Map<String, Boolean> physics = new HashMap<String, Boolean>() {{
        put("BlockBurnEvent", true);
        put("BlockSpreadEvent", true);
        put("EntityChangeBlockEvent", false);
        put("EntitySpawnEvent", false);
        put("WeatherChangeEvent", true);
        put("BlockFadeEvent", true);
    }};

    public WorldConfig(String name, BukkitYamlProperties properties) {
        // The argument only picks the storage path, so lobby gives worlds/lobby; the name field is
        // separate and starts empty.
        super("worlds/" + name, properties);
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public ItemStack getBlock() {
        return block;
    }

    public List<String> getAccess() {
        return access;
    }

    public Map<String, Boolean> getPhysics() {
        return physics;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBlock(ItemStack block) {
        this.block = block;
    }

    public void setAccess(List<String> access) {
        this.access = access;
    }

    public void setPhysics(Map<String, Boolean> physics) {
        this.physics = physics;
    }
}
