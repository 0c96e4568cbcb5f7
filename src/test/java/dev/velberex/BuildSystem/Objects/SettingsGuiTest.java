/*
 * Exercises the settings inventory that /world <name> opens for one world, clicking as the op
 * Builder and as the non-op Alex. Slot 17 asks for a status, 22 flips NoRain, 16 takes the cursor
 * item as the world's icon, 25 renames, 33 teleports, 35 removes and 40 returns to the worlds
 * overview. Effects are checked in worlds/alpha.yml and in whatever inventory is shown afterwards.
 * A restart shows that the icon is read back from the file.
 */
package dev.velberex.BuildSystem.Objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velberex.ServerTest;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.ExampleHost;

class SettingsGuiTest extends ServerTest {

    @BeforeEach
    void createAlpha() {
        run(builder, "/world create alpha");
        // Each test begins with alpha's settings inventory open for Builder.
        run(builder, "/world alpha");
    }

    @Test
    void loreNamesWhatTheOpCanChange() {
        assertTrue(lore(builder, 22).contains("You can change NoRain"));
        assertTrue(lore(builder, 16).contains("You can change item"));
    }

    @Test
    void statusThroughAnvilThenSwitchFlipsOncePerClickAndBackOpensWorlds() throws Exception {
        builder.click(17, ClickType.LEFT);
        assertEquals("&3&lStatus:", builder.getOpenInventory().getTopInventory().getTitle());
        ExampleHost.type(builder, "done");
        assertEquals(List.of("[BuildSystem] Status changed!"), said(builder));
        assertTrue(file().contains("status: done"));
        // Once the status is typed, Builder is returned to alpha's settings inventory.
        assertEquals("alpha", title(builder));

        builder.click(22, ClickType.LEFT);
        // NoRain is saved under the key WeatherChangeEvent. Each click flips the stored value
        // exactly once: true to false, then back to true.
        assertTrue(file().contains("WeatherChangeEvent: false"));
        assertTrue(lore(builder, 22).contains("change into false"));
        builder.click(22, ClickType.LEFT);
        assertTrue(file().contains("WeatherChangeEvent: true"));

        builder.click(40, ClickType.LEFT);
        assertEquals("Worlds", title(builder));
    }

    @Test
    void changeItemWithCursorIsSavedAndSurvivesRestart() throws Exception {
        builder.setItemOnCursor(new ItemStack(Material.DIAMOND));
        builder.click(16, ClickType.LEFT);
        assertTrue(file().contains("type: DIAMOND"));
        Inventory top = builder.getOpenInventory().getTopInventory();
        assertEquals(Material.DIAMOND, top.getItem(16).getType());
        ItemStack stone = new ItemStack(Material.STONE);
        // The first two clicks would put an item into the settings inventory and must be
        // cancelled, while the plain pickup must pass. The action name is the assertion message,
        // so a failure names the case.
        for (InventoryClickEvent event : new InventoryClickEvent[]{new InventoryClickEvent(builder, top, 24, 24, ClickType.LEFT, InventoryAction.PLACE_ALL, null, stone),
                new InventoryClickEvent(builder, top, 60, 24, ClickType.LEFT, InventoryAction.MOVE_TO_OTHER_INVENTORY, stone, null),
                new InventoryClickEvent(builder, top, 60, 24, ClickType.LEFT, InventoryAction.PICKUP_ALL, stone, null)}) {
            server.getPluginManager().callEvent(event);
            assertEquals(event.getAction() != InventoryAction.PICKUP_ALL, event.isCancelled(), event.getAction().name());
        }
        restart();
        run(builder, "/world alpha");
        // After the restart the icon comes from the saved type: DIAMOND, not from memory.
        assertEquals(Material.DIAMOND, builder.getOpenInventory().getTopInventory().getItem(16).getType());
    }

    @Test
    void renameThroughAnvilMovesFileAndFolder() throws Exception {
        builder.click(25, ClickType.LEFT);
        assertEquals("&3&lName:", builder.getOpenInventory().getTopInventory().getTitle());
        ExampleHost.type(builder, "gamma");
        assertEquals(List.of("[BuildSystem] World renamed!"), said(builder));
        assertTrue(data("worlds/gamma.yml").isFile());
        assertFalse(data("worlds/alpha.yml").exists());
        assertTrue(new File(folder, "gamma").isDirectory());
        // The next switch click writes to gamma.yml, so the open inventory follows the new name.
        builder.click(22, ClickType.LEFT);
        assertTrue(Files.readString(data("worlds/gamma.yml").toPath()).contains("WeatherChangeEvent: false"));
    }

    @Test
    void teleportThenDeleteMovesPlayerOutAndRemovesWorld() {
        builder.click(33, ClickType.LEFT);
        assertEquals("alpha", builder.getWorld().getName());
        // Teleporting closes the inventory, so the settings are reopened before deleting.
        assertNull(builder.getOpenInventory().getTopInventory());
        run(builder, "/world alpha");
        builder.click(35, ClickType.LEFT);
        assertEquals(List.of("[BuildSystem] World removed!"), said(builder));
        // Builder was standing in alpha and is sent to the default world, named world, before
        // alpha is removed.
        assertEquals("world", builder.getWorld().getName());
        assertNull(server.getWorld("alpha"));
        assertFalse(data("worlds/alpha.yml").exists());
        assertNull(builder.getOpenInventory().getTopInventory());
    }

    @Test
    void playerWithoutPermissionsIsRefusedAndNothingChanges() throws Exception {
        String before = file();
        Player alex = server.join("Alex", false);
        run(alex, "/world alpha");
        // The lore tells Alex which of the two permissions would allow the change.
        assertTrue(lore(alex, 22).contains("You don't have permission 'bs.physics' or 'bs.physics.norain'"));
        alex.setItemOnCursor(new ItemStack(Material.DIAMOND));
        // A diamond on the cursor gives slot 16 something to save. Every guarded slot must answer
        // with the refusal and keep the same inventory open, and the file must stay byte for byte
        // as it was.
        for (int slot : new int[]{16, 17, 22, 25, 35}) {
            alex.click(slot, ClickType.LEFT);
            assertEquals(List.of("[BuildSystem] You dont have permission!"), said(alex), "slot " + slot);
            assertEquals("alpha", title(alex));
        }
        assertEquals(before, file());
    }

    private String file() throws Exception {
        return Files.readString(data("worlds/alpha.yml").toPath());
    }

    private static String title(Player player) {
        return ChatColor.stripColor(player.getOpenInventory().getTopInventory().getTitle());
    }

    /**
     * Joins the lore lines with newlines and strips colours, so one contains() check can match
     * text in any line.
     */
    private static String lore(Player player, int slot) {
        return ChatColor.stripColor(String.join("\n", player.getOpenInventory().getTopInventory().getItem(slot).getItemMeta().getLore()));
    }
}
