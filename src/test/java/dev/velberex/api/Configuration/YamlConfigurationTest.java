/*
 * Checks the YAML-backed configuration classes against real files in the test server's data
 * folder, which `data(...)` resolves and `read` reads back as text. Each test writes or removes a
 * file, builds a configuration object on it, and calls `load`, `save` or `loadAndSave`. Where a
 * round trip is checked, the value is read into a second, fresh object, so it can only have come
 * from the file.
 */
package dev.velberex.api.Configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velberex.BuildSystem.Objects.WhiteListConfig;
import dev.velberex.BuildSystem.Objects.WorldConfig;
import dev.velberex.ServerTest;
import dev.velberex.api.Configuration.annotation.Ignore;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class YamlConfigurationTest extends ServerTest {

    static class Settings extends BukkitYamlConfiguration {
        String kept = "default";
        @Ignore
        String secret = "default";

        Settings(BukkitYamlProperties properties) {
            super("settings.yml", properties);
        }
    }

    @Test
    void loadAndSaveAddsMissingFieldsAndKeepsTheFileValues() throws Exception {
        // The file lacks the `message` key, which is what `loadAndSave` must add.
        Files.writeString(data("whitelist.yml").toPath(), "enabled: true\nplayers:\n- Alex\n");
        WhiteListConfig config = new WhiteListConfig("whitelist.yml", plugin().getConfigProperties());
        config.loadAndSave();
        assertTrue(config.getEnabled());
        assertEquals(List.of("Alex"), config.getPlayers());
        // The file keeps its own two keys in their order and gains only the missing `message`,
        // written as an empty string.
        assertEquals("enabled: true\nplayers:\n- Alex\nmessage: ''\n", read("whitelist.yml"));
    }

    @Test
    void ignoredFieldIsNeitherSavedNorLoaded() throws Exception {
        Files.writeString(data("settings.yml").toPath(), "kept: file\nsecret: file\n");
        Settings settings = new Settings(plugin().getConfigProperties());
        settings.loadAndSave();
        assertEquals("file", settings.kept);
        // `secret` keeps its initializer even though the file says "file".
        assertEquals("default", settings.secret);
        // Saving rewrites the file without `secret`, so the line that was there is dropped.
        assertEquals("kept: file\n", read("settings.yml"));
    }

    @Test
    void blockItemSurvivesSaveAndLoad() {
        WorldConfig saved = new WorldConfig("alpha.yml", plugin().getConfigProperties());
        // Wool with amount 2 and damage 14; the equality at the end needs type, amount and damage
        // all to come back.
        saved.setBlock(new ItemStack(Material.WOOL, 2, (short) 14));
        saved.save();
        WorldConfig loaded = new WorldConfig("alpha.yml", plugin().getConfigProperties());
        loaded.load();
        assertEquals(new ItemStack(Material.WOOL, 2, (short) 14), loaded.getBlock());
    }

    @Test
    void missingFileGetsTheDefaultsWithItsFolders() {
        // The folder is absent before the call, so the file loaded later is one that `loadAndSave`
        // had to create, folders included.
        assertFalse(data("worlds").exists());
        WorldConfig config = new WorldConfig("alpha.yml", plugin().getConfigProperties());
        config.loadAndSave();
        WorldConfig loaded = new WorldConfig("alpha.yml", plugin().getConfigProperties());
        loaded.load();
        assertEquals("&8Generated", loaded.getStatus());
        assertEquals(new ItemStack(Material.GRASS), loaded.getBlock());
        assertEquals(List.of(), loaded.getAccess());
        // Compared with the first object's value rather than a fixed one, so whatever default
        // physics holds must survive the save and load.
        assertEquals(config.getPhysics(), loaded.getPhysics());
    }

    private String read(String path) throws Exception {
        return Files.readString(data(path).toPath());
    }
}
