/* Stand-in host: the example main class, driving the stand-in server from standard input. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class ExampleHost {
    private static CraftServer server;
    private static final Map<String, Player> PLAYERS = new HashMap<>();
    private static final Set<Player> SHOWN = new LinkedHashSet<>();

    /** Arguments: [--folder DIR] PLUGIN.jar ...; then one line of standard input at a time (see the README). */
    public static void main(String[] args) throws Exception {
        File folder = new File("server");
        List<File> jars = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--folder")) {
                folder = new File(args[++i]);
            } else {
                jars.add(new File(args[i]));
            }
        }
        server = CraftServer.start(folder);
        server.onMessage = (p, m) -> System.out.println("[" + p.getName() + "] " + ChatColor.stripColor(m));
        server.onOpen = SHOWN::add;
        LuckPermsStandIn.register(server);
        for (File jar : jars) {
            server.loadPlugin(jar);
        }
        server.enablePlugins();
        join("Builder", true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                run(line.trim());
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
            SHOWN.forEach(ExampleHost::show);
            SHOWN.clear();
        }
        server.stop();
    }

    private static void run(String line) {
        Player player = PLAYERS.get("Builder");
        if (line.startsWith("@")) {
            String name = line.split(" ")[0].substring(1);
            player = PLAYERS.get(name);
            line = line.substring(name.length() + 1).trim();
            if (player == null) {
                System.out.println("No player " + name);
                return;
            }
        }
        List<String> words = List.of(line.split(" "));
        String rest = line.substring(words.get(0).length()).trim();
        switch (line.startsWith("/") ? "/" : words.get(0)) {
            case "/" -> player.chat(line);
            case "say" -> player.chat(rest);
            case "join" -> join(rest, false);
            case "type" -> {
                type(player, rest);
                SHOWN.add(player);
            }
            case "click" -> {
                int holding = words.indexOf("holding");
                player.setItemOnCursor(holding > 0 ? new ItemStack(Material.valueOf(words.get(holding + 1).toUpperCase())) : null);
                player.click(Integer.parseInt(words.get(1)), words.contains("right") ? ClickType.RIGHT : ClickType.LEFT);
                SHOWN.add(player);
            }
            case "" -> { }
            default -> server.dispatchConsole(line);
        }
    }

    private static void join(String name, boolean op) {
        Player player = server.join(name, op);
        if (player.isOnline()) {
            PLAYERS.put(name, player);
        } else {
            System.out.println(name + " was refused: " + ChatColor.stripColor(player.getKickMessage()));
        }
    }

    /** Puts in the open anvil's result slot (2) a copy of slot 0 named with the text, then clicks it. */
    public static void type(Player player, String text) {
        Inventory anvil = player.getOpenInventory().getTopInventory();
        ItemStack result = anvil.getItem(0).clone();
        ItemMeta meta = result.getItemMeta();
        meta.setDisplayName(text);
        result.setItemMeta(meta);
        anvil.setItem(2, result);
        player.click(2, ClickType.LEFT);
    }

    private static void show(Player player) {
        Inventory inventory = player.getOpenInventory().getTopInventory();
        if (inventory == null) {
            return;
        }
        System.out.println(ChatColor.stripColor(inventory.getTitle()));
        for (int i = 0; i < inventory.getSize(); i++) {
            ItemMeta meta = inventory.getItem(i) == null ? null : inventory.getItem(i).getItemMeta();
            if (meta != null) {
                String name = meta.hasDisplayName() ? ChatColor.stripColor(meta.getDisplayName()) : "";
                System.out.println((i + ": " + inventory.getItem(i).getType() + " " + name).stripTrailing());
            }
        }
    }
}
