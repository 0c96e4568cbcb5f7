/* Stand-in for CraftBukkit 1.12 (v1_12_R1): the in-memory server that tests and the example host drive. */
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftServer implements Server {
    public static final String UNKNOWN_COMMAND = "Unknown command. Type \"/help\" for help.";
    /** Host hook: each message a player receives, as it arrives. */
    public BiConsumer<Player, String> onMessage = (player, message) -> { };
    /** Host hook: a player has opened an inventory. */
    public Consumer<Player> onOpen = player -> { };
    private final File folder;
    private final CommandMap commandMap = new CommandMap();
    private final SimplePluginManager pluginManager = new SimplePluginManager(commandMap);
    private final ServicesManager servicesManager = new ServicesManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final List<World> worlds = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    private CraftServer(File folder) { this.folder = folder; }

    /** Starts a server in the folder, with the default world "world": a STONE floor at y 63 over chunk 0,0. */
    public static CraftServer start(File folder) {
        CraftServer server = new CraftServer(folder);
        Bukkit.setServer(server);
        World world = server.createWorld(new WorldCreator("world"));
        for (int i = 0; i < 256; i++) {
            world.setTypeAt(i % 16, 63, i / 16, Material.STONE);
        }
        return server;
    }

    /** Reads plugin.yml from the jar or classes folder, makes the main class (own loader, parent first), calls onLoad. */
    public JavaPlugin loadPlugin(File file) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) {
            throw new IOException("No plugin.yml in " + file);
        }
        PluginDescriptionFile description;
        try (InputStream in = yml.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        plugins.add(plugin);
        System.out.println("[" + plugin.getName() + "] Loading " + plugin.getName() + " v" + description.getVersion());
        try {
            plugin.onLoad();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return plugin;
    }

    public void enablePlugins() { plugins.forEach(pluginManager::enablePlugin); }

    /** Disables the plug-ins in reverse order. */
    public void stop() {
        for (int i = plugins.size() - 1; i >= 0; i--) {
            pluginManager.disablePlugin(plugins.get(i));
        }
    }

    /** Logs a player in; a refused login returns the player offline, with getKickMessage() telling why. */
    public Player join(String name, boolean op) {
        Player player = new Player(this, name, op);
        PlayerLoginEvent login = new PlayerLoginEvent(player);
        pluginManager.callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            player.kickPlayer(login.getKickMessage());
            return player;
        }
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        if (players.contains(player)) {
            pluginManager.callEvent(new PlayerQuitEvent(player));
            player.closeInventory();
            players.remove(player);
        }
    }

    /** A console command line: ServerCommandEvent, then the command map unless cancelled. */
    public void dispatchConsole(String line) {
        ServerCommandEvent event = new ServerCommandEvent(console, line);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            dispatchCommand(console, event.getCommand());
        }
    }

    /** Tells the sender when no command has that label. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (commandMap.dispatch(sender, commandLine)) {
            return true;
        }
        sender.sendMessage(UNKNOWN_COMMAND);
        return false;
    }

    @Override public ConsoleCommandSender getConsoleSender() { return console; }
    @Override public SimplePluginManager getPluginManager() { return pluginManager; }
    @Override public ServicesManager getServicesManager() { return servicesManager; }
    @Override public File getWorldContainer() { return folder; }
    @Override public List<Player> getOnlinePlayers() { return Collections.unmodifiableList(players); }
    @Override public List<World> getWorlds() { return Collections.unmodifiableList(worlds); }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commandMap.getCommand(name) instanceof PluginCommand command ? command : null;
    }

    @Override
    public World getWorld(String name) {
        return worlds.stream().filter(w -> w.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** Returns the loaded world of that name, or makes one: its folder, chunk 0,0 from the generator, its spawn. */
    @Override
    public World createWorld(WorldCreator creator) {
        World world = getWorld(creator.name());
        if (world != null) {
            return world;
        }
        world = new World(creator.name());
        new File(folder, creator.name()).mkdirs();
        ChunkGenerator generator = creator.generator();
        if (generator != null) {
            Random random = new Random();
            generator.generateChunkData(world, random, 0, 0, world::setBiome);
            Location spawn = generator.getFixedSpawnLocation(world, random);
            if (spawn != null) {
                world.setSpawnLocation(spawn);
            }
        }
        worlds.add(world);
        return world;
    }

    /** Refuses the default world and a world that still has players. */
    @Override
    public boolean unloadWorld(String name, boolean save) {
        World world = getWorld(name);
        return world != null && world != worlds.get(0) && world.getPlayers().isEmpty() && worlds.remove(world);
    }
}
