package dev.velberex;

import dev.velberex.BuildSystem.BuildSystem;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a temporary folder, loads BuildSystem from the build (plugin.yml
 * and all) and lets the op player Builder join.
 */
public abstract class ServerTest {
    @TempDir
    protected File folder;
    protected CraftServer server;
    protected Player builder;

    @BeforeEach
    protected void start() throws Exception {
        server = CraftServer.start(folder);
        server.loadPlugin(new File("target/classes"));
        server.enablePlugins();
        builder = server.join("Builder", true);
    }

    @AfterEach
    protected void stop() {
        server.stop();
    }

    /** Stops the server and starts a new one in the same folder. */
    protected void restart() throws Exception {
        stop();
        start();
    }

    protected BuildSystem plugin() {
        return BuildSystem.getInstance();
    }

    protected File data(String path) {
        return new File(folder, "plugins/BuildSystem/" + path);
    }

    /** Every message the player received, colour codes stripped, then forgets them. */
    protected static List<String> said(Player player) {
        List<String> messages = player.getMessages().stream().map(ChatColor::stripColor).collect(Collectors.toList());
        player.getMessages().clear();
        return messages;
    }

    /** The player types the line; returns what they were told, colour codes stripped. */
    protected static List<String> run(Player player, String line) {
        player.getMessages().clear();
        player.chat(line);
        return said(player);
    }

    /** The last line of what the player was told after typing the line, without the prefix. */
    protected static String reply(Player player, String line) {
        List<String> messages = run(player, line);
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).replace("[BuildSystem] ", "");
    }
}
