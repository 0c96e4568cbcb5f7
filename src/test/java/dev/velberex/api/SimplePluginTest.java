/*
 * Tests how the plug-in registers and dispatches commands, using `Probe`, a tree of annotated
 * command classes. Sub-commands are inner classes of their parent. `Broken` throws, `ProbeSub`
 * needs a permission, and `Outer.Inner` takes an injected bean and parameter fields. Before each
 * test, `registerProbe` runs the plug-in's own registration on `Probe` alone. `run` and `reply`
 * from `ServerTest` then send a command line as a player and return what that player was told.
 */
package dev.velberex.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velberex.BuildSystem.Services.WorldService;
import dev.velberex.ServerTest;
import dev.velberex.api.Annotations.Bean.Autowired;
import dev.velberex.api.Annotations.Command.Command;
import dev.velberex.api.Annotations.Command.Parameters;
import dev.velberex.api.Command.Converters.IntConverter;
import dev.velberex.api.Command.SimpleCommand;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SimplePluginTest extends ServerTest {

    /** A command shaped as the plug-in's own are, registered the way the plug-in registers them. */
    @Command("probe")
    public static class Probe implements SimpleCommand {
        /**
         * Index 1 is the second argument: "/probe a b" fills it with "b".
         */
        @Parameters("1")
        String second;

        @Override
        public void run(CommandSender sender) {
            sender.sendMessage("probe " + second);
        }

        /**
         * Throws on purpose, to exercise the path that reports "Command not found." and logs the
         * failure.
         */
        @Command("broken")
        public class Broken implements SimpleCommand {
            @Override
            public void run(CommandSender sender) {
                throw new IllegalStateException("broken");
            }
        }

        /**
         * Its name starts with "probe", the parent's name, which the first test relies on.
         */
        @Command(value = "probesub", permissions = "probe.sub")
        public class ProbeSub implements SimpleCommand {
            @Override
            public void run(CommandSender sender) {
                sender.sendMessage("probesub");
            }
        }

        @Command("outer")
        public class Outer implements SimpleCommand {
            @Override
            public void run(CommandSender sender) {
            }

            @Command("inner")
            public class Inner implements SimpleCommand {
                @Autowired
                WorldService worldService;
                /**
                 * Indexes count from the first argument after "outer inner": for "/probe outer
                 * inner 7", one argument fills this array as ["7"].
                 */
                @Parameters("0")
                String[] first;
                /**
                 * The range "0..*" over the single argument "7" is turned into the number 7 by
                 * `IntConverter`.
                 */
                @Parameters(value = "0..*", converter = IntConverter.class)
                Integer number;
                /**
                 * The same range joined as text is "7".
                 */
                @Parameters("0..*")
                String all;

                @Override
                public void run(CommandSender sender) {
                    // With "7", `IntConverter` and an injected service this prints "7 7 7 true".
                    sender.sendMessage(first[0] + " " + number + " " + all + " " + (worldService != null));
                }
            }
        }
    }

    @BeforeEach
    void registerProbe() {
        // Swaps in a list holding only `Probe`, so `registerCommands` registers just it, then
        // restores the plug-in's own list so its components stay as they were.
        SimplePlugin plugin = SimplePlugin.getSimplePlugin();
        List<Object> components = plugin.registredInstances;
        plugin.registredInstances = List.of(new Probe());
        plugin.registerCommands();
        plugin.registredInstances = components;
    }

    @Test
    void commandsGetTheirOwnSubCommandArgumentsAndBeans() {
        // a sub-command whose name holds the command's name is not run in the command's place
        assertEquals(List.of("probe b"), run(server.join("Alex", false), "/probe a b"));
        // a sub-sub-command gets its own beans; one argument fills an array, and a range fills a number or a text
        assertEquals(List.of("7 7 7 true"), run(builder, "/probe outer inner 7"));
    }

    @Test
    void runThatThrowsAnswersCommandNotFoundAndLogsTheError() {
        // Clears the console first, so the log check below sees only this command's output.
        server.getConsoleSender().getMessages().clear();
        assertEquals("(!) Command not found.", reply(builder, "/probe broken"));
        // Colour codes are stripped before the prefix match, so colouring in the log line does not
        // matter.
        assertTrue(server.getConsoleSender().getMessages().stream().map(ChatColor::stripColor)
                .anyMatch(m -> m.startsWith("[BuildSystem] [Command - broken] Cannot invoke run!")));
    }
}
