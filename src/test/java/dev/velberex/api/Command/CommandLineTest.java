/*
 * Tests the shared command layer through real commands. It checks how subcommands are picked by
 * name or alias, how missing or unconvertible arguments fall back to the usage line, how tab
 * completion and optional or open-ended parameters behave, and that the console takes the same
 * path. Player input goes through run and reply, and console input through console, and each
 * strips colour codes before comparing.
 */
package dev.velberex.api.Command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velberex.ServerTest;
import dev.velberex.api.Command.Converters.IntConverter;
import dev.velberex.api.Command.Exceptions.ArgConvertException;

import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.junit.jupiter.api.Test;

class CommandLineTest extends ServerTest {

    @Test
    void subCommandIsChosenByNameOrAlias() {
        // /w, /wl and /bs ? show that aliases work for commands and subcommands alike.
        run(builder, "/w");
        assertEquals("Worlds", open());
        assertEquals("/whitelist add/remove/list/on/off/message", reply(builder, "/wl"));
        assertEquals("[BuildSystem] BuildSystem help:", run(builder, "/bs help").get(0));
        assertEquals("[BuildSystem] BuildSystem help:", run(builder, "/bs ?").get(0));
    }

    @Test
    void missingOrUnconvertibleArgumentGivesTheUsage() {
        assertEquals("/world create <world>", reply(builder, "/world create"));
        // A missing argument stops the command before it runs, so not even the worlds folder is
        // created.
        assertFalse(data("worlds").exists());
        assertEquals("/speed <speed>", reply(builder, "/speed abc"));
        // The failed conversion leaves the walk speed at 0.2, the value it started with.
        assertEquals(0.2f, builder.getWalkSpeed());
        assertThrows(ArgConvertException.class, () -> new IntConverter().convert("abc"));
    }

    @Test
    void tabCompletionOffersTheConvertersValuesAtItsParametersPosition() {
        run(builder, "/world create alpha");
        PluginCommand world = plugin().getCommand("world");
        // The empty last element is the word being typed, at the position of the boolean value
        // after physics <world> <switch>. Its converter offers true and false.
        assertEquals(List.of("true", "false"), world.getTabCompleter().onTabComplete(builder, world, "w", new String[]{"physics", "alpha", "BlockBurn", ""}));
        // Positions whose converter has no fixed values give null.
        assertNull(world.getTabCompleter().onTabComplete(builder, world, "w", new String[]{"physics", ""}));
        assertNull(world.getTabCompleter().onTabComplete(builder, world, "w", new String[]{"rename", ""}));
    }

    @Test
    void parameterThatCanBeNullIsSetOrClearedOnEachRun() {
        run(builder, "/world create alpha");
        run(builder, "/world alpha");
        // The optional world argument is set on this run, so alpha's settings open.
        assertEquals("alpha", open());
        run(builder, "/world");
        // The next run without an argument must clear the value again, otherwise alpha's settings
        // would open instead of the overview.
        assertEquals("Worlds", open());
    }

    @Test
    void openEndedParameterCollectsTheRestOfTheLine() throws Exception {
        run(builder, "/world create alpha");
        assertEquals("Status changed!", reply(builder, "/world setStatus alpha a b c"));
        // The trailing newline in the check shows the status was stored exactly as a b c, with
        // nothing appended.
        assertTrue(Files.readString(data("worlds/alpha.yml").toPath()).contains("status: a b c\n"));
        assertEquals("Message set!", reply(builder, "/whitelist message a b c"));
        assertTrue(Files.readString(data("whitelist.yml").toPath()).contains("message: a b c\n"));
    }

    @Test
    void consoleTakesTheSamePathAndUnknownCommandsAreLeftToTheServer() {
        // An unknown command gets the server's own reply instead of one from the plugin.
        assertEquals(List.of(CraftServer.UNKNOWN_COMMAND), run(builder, "/nothere"));
        assertEquals("[BuildSystem] Author: builder_dev", console("bs").get(0));
        assertEquals(List.of("[BuildSystem] /world create <world>"), console("world create"));
        assertEquals(List.of(CraftServer.UNKNOWN_COMMAND), console("nothere"));
    }

    /**
     * Clears earlier console output, dispatches the line as the console and returns the new
     * messages with colours stripped.
     */
    private List<String> console(String line) {
        server.getConsoleSender().getMessages().clear();
        server.dispatchConsole(line);
        return server.getConsoleSender().getMessages().stream().map(ChatColor::stripColor).collect(Collectors.toList());
    }

    private String open() {
        // Trimmed so padding in a title doesn't affect the comparison.
        return ChatColor.stripColor(builder.getOpenInventory().getTopInventory().getTitle()).trim();
    }
}
