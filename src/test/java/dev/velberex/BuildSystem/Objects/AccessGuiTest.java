/*
 * Covers the access inventory that /world access <world> opens. Each allowed player appears as a
 * head from slot 9 on. The compass at slot 47 opens a prompt whose typed name adds a player, and a
 * left click on a head removes that player. Each test starts with alpha created and Steve added,
 * and every change is checked both in the open inventory and in worlds/alpha.yml.
 */
package dev.velberex.BuildSystem.Objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velberex.ServerTest;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.ExampleHost;

class AccessGuiTest extends ServerTest {

    @BeforeEach
    void createAlphaWithSteve() {
        run(builder, "/world create alpha");
        run(builder, "/world access add alpha Steve");
    }

    @Test
    void accessCommandOpensGuiWithHeadPerPlayer() {
        Inventory gui = open();
        assertEquals("alpha access", ChatColor.stripColor(gui.getTitle()));
        // Steve, the only allowed player, takes the first head slot, so slot 10 stays empty.
        assertEquals("Steve", name(gui, 9));
        assertNull(gui.getItem(10));
    }

    @Test
    void compassAddsTypedNameOnceThenAnswersError() throws Exception {
        open();
        builder.click(47, ClickType.LEFT);
        assertEquals("&3&lPlayer Name:", builder.getOpenInventory().getTopInventory().getTitle());
        ExampleHost.type(builder, "Alex");
        assertEquals(List.of("[BuildSystem] Player add!"), said(builder));
        // After the add, the reopened inventory shows Alex next to Steve in slot 10.
        assertEquals("Alex", name(builder.getOpenInventory().getTopInventory(), 10));
        assertTrue(file().contains("- Alex"));

        builder.click(47, ClickType.LEFT);
        ExampleHost.type(builder, "Alex");
        assertEquals(List.of("[BuildSystem] World not exists or player is already added!"), said(builder));
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of matches. For example, "- Steve\n- Alex\n" gives 2 pieces, which is 1 match,
        // and that proves the refused add wrote nothing.
        assertEquals(1, file().split("- Alex", -1).length - 1);
    }

    @Test
    void leftClickOnHeadRemovesPlayer() throws Exception {
        Inventory gui = open();
        builder.click(9, ClickType.LEFT);
        assertEquals(List.of("[BuildSystem] You remove Steve!"), said(builder));
        // The inventory object obtained before the click is updated in place, so its slot 9 is now
        // empty.
        assertNull(gui.getItem(9));
        assertFalse(file().contains("Steve"));
    }

    private Inventory open() {
        run(builder, "/world access alpha");
        return builder.getOpenInventory().getTopInventory();
    }

    private String file() throws Exception {
        return Files.readString(data("worlds/alpha.yml").toPath());
    }

    private static String name(Inventory gui, int slot) {
        return ChatColor.stripColor(gui.getItem(slot).getItemMeta().getDisplayName());
    }
}
