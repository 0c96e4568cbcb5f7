/*
 * Tests the worlds overview that a bare /world opens. World icons fill slots 9 to 44, which is 36
 * per page. Slots 45 and 53 page back and forward, 47 is a compass that prompts for a name to
 * create a world, and 49 closes the inventory. A right click on an icon opens that world's
 * settings, and a left click teleports there.
 */
package dev.velberex.BuildSystem.Objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velberex.ServerTest;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import standin.ExampleHost;

class WorldsGuiTest extends ServerTest {

    @Test
    void moreThan36WorldsPageForwardAndBackAndExitCloses() {
        // 37 worlds is one more than the 36 icon slots, so page two holds exactly one world.
        for (int i = 0; i < 37; i++) {
            run(builder, "/world create w" + i);
        }
        Inventory gui = open();
        assertNotNull(gui.getItem(44));
        builder.click(53, ClickType.LEFT);
        // The same inventory object is refilled: page two shows only slot 9.
        assertNotNull(gui.getItem(9));
        assertNull(gui.getItem(10));
        // Paging forward from the last page keeps the single world in view.
        builder.click(53, ClickType.LEFT);
        assertNotNull(gui.getItem(9));
        builder.click(45, ClickType.LEFT);
        assertNotNull(gui.getItem(44));
        builder.click(49, ClickType.LEFT);
        assertNull(builder.getOpenInventory().getTopInventory());
    }

    @Test
    void compassOpensAnvilAndTypedNameCreatesWorld() {
        open();
        builder.click(47, ClickType.LEFT);
        assertEquals("&3&lWorld Name:", builder.getOpenInventory().getTopInventory().getTitle());
        ExampleHost.type(builder, "beta");
        assertEquals(List.of("[BuildSystem] World created!"), said(builder));
        assertTrue(data("worlds/beta.yml").isFile());
        assertNotNull(server.getWorld("beta"));
        assertEquals("Worlds", title());
        // beta is the only world, so it takes the first icon slot, 9.
        assertEquals("beta", ChatColor.stripColor(builder.getOpenInventory().getTopInventory().getItem(9).getItemMeta().getDisplayName()));

        builder.click(47, ClickType.LEFT);
        ExampleHost.type(builder, "beta");
        assertEquals(List.of("[BuildSystem] This world exists or is broken!"), said(builder));
    }

    @Test
    void rightClickOnWorldOpensSettingsLeftClickTeleports() {
        run(builder, "/world create alpha");
        open();
        builder.click(9, ClickType.RIGHT);
        assertEquals("alpha", title());
        // Raw slot 54 is the first slot after the 54-slot overview and maps to slot 9 of the
        // player's own inventory, where the stone lies. Clicking it must produce no message.
        builder.getInventory().setItem(9, new ItemStack(Material.STONE));
        open();
        builder.click(54, ClickType.LEFT);
        assertEquals(List.of(), said(builder));
        builder.click(9, ClickType.LEFT);
        assertEquals(List.of("[BuildSystem] You has been teleported!"), said(builder));
        assertEquals("alpha", builder.getWorld().getName());
        assertNull(builder.getOpenInventory().getTopInventory());
    }

    private Inventory open() {
        run(builder, "/world");
        return builder.getOpenInventory().getTopInventory();
    }

    private String title() {
        return ChatColor.stripColor(builder.getOpenInventory().getTopInventory().getTitle());
    }
}
