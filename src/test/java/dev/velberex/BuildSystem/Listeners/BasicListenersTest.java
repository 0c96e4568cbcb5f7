/*
 * Checks that &-colour codes in chat messages and sign lines become section-sign codes. A chat
 * line from the non-op player Alex must arrive identically at both players and at the console. A
 * SignChangeEvent is dispatched, and its lines are read back afterwards.
 */
package dev.velberex.BuildSystem.Listeners;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velberex.ServerTest;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.junit.jupiter.api.Test;

class BasicListenersTest extends ServerTest {

    @Test
    void chatTurnsAmpersandCodesIntoColours() {
        Player alex = server.join("Alex", false);
        alex.chat("&aGreen &lbold & plain &zkept");
        // &a and &l become codes. A lone & before a space and &z, which is no colour code, stay as
        // typed.
        String line = "<Alex> \u00a7aGreen \u00a7lbold & plain &zkept";
        assertEquals(List.of(line), builder.getMessages());
        assertEquals(List.of(line), alex.getMessages());
        assertTrue(server.getConsoleSender().getMessages().contains(line));
    }

    @Test
    void signLinesTurnAmpersandCodesIntoColours() {
        SignChangeEvent sign = new SignChangeEvent(builder.getWorld().getBlockAt(2, 64, 2), builder,
                new String[]{"&4Danger", "no code", "&", "&Ffirst&rsecond"});
        server.getPluginManager().callEvent(sign);
        // &F in upper case comes out as §f, and a line holding only & is left alone.
        assertArrayEquals(new String[]{"\u00a74Danger", "no code", "&", "\u00a7ffirst\u00a7rsecond"}, sign.getLines());
    }
}
