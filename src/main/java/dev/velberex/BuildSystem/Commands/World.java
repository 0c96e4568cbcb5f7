/*
 * Implements the /world command (alias w) and its subcommands for managing build worlds from chat
 * or the console. The command framework fills each class's annotated fields from positional
 * arguments, then calls run. Each nested class is one subcommand. Being inner classes, they all
 * share the outer instance's autowired services. A typical run checks the sender's permission
 * against either a global node or a per-world node. It then confirms the world is a key in
 * worldService.getWorlds(), hands the change to WorldService, AccessService or
 * WorldSettingsService, and reports the outcome through Log.
 */
package dev.velberex.BuildSystem.Commands;

import dev.velberex.BuildSystem.Objects.AccessPaginatior;
import dev.velberex.BuildSystem.Objects.WorldConfig;
import dev.velberex.BuildSystem.Services.AccessService;
import dev.velberex.BuildSystem.Services.WorldService;
import dev.velberex.BuildSystem.Services.WorldSettingsService;
import dev.velberex.api.Annotations.Bean.Autowired;
import dev.velberex.api.Annotations.Command.Command;
import dev.velberex.api.Annotations.Command.Parameters;
import dev.velberex.api.Annotations.Component;
import dev.velberex.api.Command.Converters.BooleanConverter;
import dev.velberex.api.Command.SimpleCommand;
import dev.velberex.api.Utils.Log;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Root of the command tree; the nested classes below are reached as /world <subcommand>.
 */
@Component
@Command(
        value = "world",
        aliases = { "w" }
)
public class World implements SimpleCommand {

    // Shared by every subcommand. Its getWorlds() map, keyed by world name, is the existence check
    // used throughout this class.
    @Autowired
    WorldService worldService;
    @Autowired
    AccessService accessService;

    // Marked canByNull, so it may be null when no first argument is given; run treats null the
    // same as an unknown world.
    @Parameters(value = "0", canByNull = true)
    String name;

    @Autowired
    WorldSettingsService worldSettingsService;

    @Override
    public void run(CommandSender sender) {
        // The GUI paths below need a Player to open an inventory for, so the console is rejected
        // before the cast.
        if(!(sender instanceof Player)) {
            Log.error(sender, "Console can't use this command!");
            return;
        }
        Player player = (Player)sender;

        // Example: "/world lobby" with "lobby" in the map opens that world's settings. "/world" or
        // "/world typo" falls back to the main GUI without any error message.
        if (name != null && worldService.getWorlds().containsKey(name))
            worldSettingsService.open(player, name);
        else worldService.openGUI(player);
    }

    // Only prints the command summary. It has no permission or sender-type check, so it also works
    // from the console.
    @Command(value = "help", aliases = "?")
    public class Help implements SimpleCommand {

        @Override
        public void run(CommandSender sender) {
            Log.log(sender, "&3/world help");
            Log.log(sender, "  - Show help");
            Log.log(sender, "&3/world");
            Log.log(sender, "  - Open main GUI");
            Log.log(sender, "&3/world <world>");
            Log.log(sender, "  - Open world settings");
            Log.log(sender, "&3/world create <world>");
            Log.log(sender, "  - Create world");
            Log.log(sender, "&3/world import <world>");
            Log.log(sender, "  - Import world");
            Log.log(sender, "&3/world remove <world>");
            Log.log(sender, "  - Remove world");
            Log.log(sender, "&3/world rename <world>");
            Log.log(sender, "  - Rename world");
            Log.log(sender, "&3/world list");
            Log.log(sender, "  - Show list of worlds");
            Log.log(sender, "&3/world tp <world>");
            Log.log(sender, "  - Teleport into world");
            Log.log(sender, "&3/world setStatus <world> <text>");
            Log.log(sender, "  - Set status of world");
            Log.log(sender, "&3/world access list <world>");
            Log.log(sender, "  - Show world access list");
            Log.log(sender, "&3/world access add <world> <player>");
            Log.log(sender, "  - Add player into world access");
            Log.log(sender, "&3/world access remove <world> <player>");
            Log.log(sender, "  - Remove player into world access");
            Log.log(sender, "&3/world physics list");
            Log.log(sender, "  - Show lists of physics");
            Log.log(sender, "&3/world physics <world> <physics> <true/false>");
            Log.log(sender, "  - Change settings of physics in world");
        }
    }

    @Command(
            value = "rename",
            usage = "§8[§3BuildSystem§8] &3/world rename <world> <newName>"
    )
    public class Rename implements SimpleCommand {
        /**
         * Positional arguments: 0 is the current world name, 1 is the new name.
         */
        @Parameters("0")
        String world;
        @Parameters("1")
        String name;

        @Override
        public void run(CommandSender sender) {
            // Either node is enough. For world "lobby" the sender needs bs.rename or
            // bs.lobby.rename.
            if(!sender.hasPermission("bs.rename") && !sender.hasPermission("bs." + world + ".rename")) {
                Log.error(sender, "You dont have permission!");
                return;
            }
            // renameWorld reports failure as false, and that is shown as the single "not exists or
            // is broken" message.
            if(worldService.renameWorld(world, name))
                Log.log(sender, "World renamed!");
            else Log.error(sender, "This world not exists or is broken!");
        }
    }

    // Calls the same worldService.createWorld as Create. Only the permission node and success
    // message differ.
    @Command(
            value = "import",
            usage = "§8[§3BuildSystem§8] &3/world import <world>"
    )
    public class Import implements SimpleCommand {
        @Parameters("0")
        String name;

        @Override
        public void run(CommandSender sender) {
            if(!sender.hasPermission("bs.import")) {
                Log.error(sender, "You dont have permission!");
                return;
            }
            if(worldService.createWorld(name))
                Log.log(sender, "World imported!");
            else Log.error(sender, "This world exists or is broken!");
        }
    }

    @Command(
            value = "remove",
            usage = "§8[§3BuildSystem§8] &3/world remove <world>"
    )
    public class Remove implements SimpleCommand {
        @Parameters("0")
        String name;

        @Override
        public void run(CommandSender sender) {
            // Same two-node rule as rename: bs.remove or bs.<world>.remove.
            if(!sender.hasPermission("bs.remove") && !sender.hasPermission("bs." + name + ".remove")) {
                Log.error(sender, "You dont have permission!");
                return;
            }
            // Existence is not checked here first; removeWorld's false result covers both missing
            // and broken worlds.
            if(worldService.removeWorld(name))
                Log.log(sender, "World removed!");
            else Log.error(sender, "This world not exists or is broken!");
        }
    }


    @Command(
            value = "create",
            usage = "§8[§3BuildSystem§8] &3/world create <world>"
    )
    public class Create implements SimpleCommand {
        @Parameters("0")
        String name;

        @Override
        public void run(CommandSender sender) {
            // Unlike rename and remove, only the global node is checked, with no per-world
            // alternative.
            if(!sender.hasPermission("bs.create")) {
                Log.error(sender, "You dont have permission!");
                return;
            }
            if(worldService.createWorld(name))
                Log.log(sender, "World created!");
            else Log.error(sender, "This world exists or is broken!");
        }
    }

    // Inside World, this name hides java.util.List, so a java.util.List would have to be fully
    // qualified here.
    @Command("list")
    public class List implements SimpleCommand{

        @Override
        public void run(CommandSender sender) {
            // Has no permission check. Each row shows the configured name, whether it is currently
            // loaded (queried per world), and the stored status text.
            Log.log(sender, "World Name &3| &7World Status &3| &7Status");
            for(WorldConfig worldConfig: worldService.getWorlds().values()) {
                Log.log(sender, worldConfig.getName()
                        + " &3| &7" + (worldService.isWorldLoaded(worldConfig.getName())?"&aLoaded":"&cUnloaded")
                        + " &3| &7" + worldConfig.getStatus());
            }
        }
    }

    @Command(
            value = "tp"
    )
    public class Teleport implements SimpleCommand {

        @Parameters("0")
        String name;

        @Override
        public void run(CommandSender sender) {
            // Teleporting needs a Player target, so the console is refused. No permission node is
            // checked in this subcommand.
            if(!(sender instanceof Player)) {
                Log.error(sender, "Console can't use this command!");
                return;
            }
            // A false result from teleport is reported as a missing or broken world.
            if(worldService.teleport((Player) sender, name))
                Log.log(sender, "You has been teleported!");
            else Log.error(sender, "This world not exists or is broken!");
        }
    }

    @Command(
            value = "setStatus",
            usage = "§8[§3BuildSystem§8] &3/world setStatus <world> <status>"
    )
    public class setStatus implements SimpleCommand{

        @Parameters("0")
        String name;

        /**
         * Captures every argument from index 1 onward, so the status may contain spaces.
         */
        @Parameters("1..*")
        String[] status;

        @Override
        public void run(CommandSender sender) {
            if(!sender.hasPermission("bs.setstatus") && !sender.hasPermission("bs." + name + ".setstatus")) {
                Log.error(sender, "You dont have permission!");
                return;
            }
            // setWorldStatus's result is not checked. This lookup is therefore what produces the
            // error for an unknown world.
            if(!worldService.getWorlds().containsKey(name)) {
                Log.error(sender, "This world not exists or is broken!");
                return;
            }
            // Example: "/world setStatus lobby In progress" gives status ["In","progress"], stored
            // as "In progress".
            worldService.setWorldStatus(name, String.join(" ", status));
            Log.log(sender, "Status changed!");
        }
    }

    @Command(
            value = "access"
    )
    public class Access implements SimpleCommand {
        /**
         * Optional, so a bare "/world access" reaches the usage lines at the end.
         */
        @Parameters(value = "0", canByNull = true)
        String world;

        @Override
        public void run(CommandSender sender) {
            // A permission or existence failure returns early. A console sender with a valid world
            // falls through to the usage text, because the paginated inventory needs a Player.
            if(world != null) {
                if(!sender.hasPermission("bs.access") && !sender.hasPermission("bs." + world + ".access")) {
                    Log.error(sender, "You dont have permission!");
                    return;
                }
                if(!worldService.getWorlds().containsKey(world)) {
                    Log.error(sender, "This world not exists or is broken!");
                    return;
                }
                if(sender instanceof Player) {
                    // AccessPaginatior receives the world name and the shared accessService to
                    // build the inventory view.
                    new AccessPaginatior(world, accessService).openInventory((Player) sender);
                    return;
                }
            }
            Log.log(sender, "&3/world access add <world> <player>");
            Log.log(sender, "&3/world access remove <world> <player>");
        }

        @Command(
                value = "add",
                usage = "§8[§3BuildSystem§8] &3/world access add <world> <player>"
        )
        public class Add implements SimpleCommand{
            @Parameters("0")
            String world;

            @Parameters("1")
            String player;

            @Override
            public void run(CommandSender sender) {
                // Global node bs.access.add or per-world bs.<world>.access.add.
                if(!sender.hasPermission("bs.access.add") && !sender.hasPermission("bs." + world + ".access.add")) {
                    Log.error(sender, "You dont have permission!");
                    return;
                }
                if(!worldService.getWorlds().containsKey(world)) {
                    Log.error(sender, "This world not exists or is broken!");
                    return;
                }
                // Duplicates are rejected up front, so addPlayer is only called for a name not
                // already in the list.
                if(accessService.getPlayers(world).contains(player)) {
                    Log.error(sender, "Player is already added!");
                    return;
                }
                // If addPlayer still fails after the existence check passed, the same generic
                // world error is shown.
                if(accessService.addPlayer(world, player))
                    Log.log(sender, "Player add!");
                else Log.error(sender, "This world not exists or is broken!");
            }
        }

        @Command(
                value = "remove",
                usage = "§8[§3BuildSystem§8] &3/world access remove <world> <player>"
        )
        public class Remove implements SimpleCommand{
            @Parameters("0")
            String world;

            @Parameters("1")
            String player;

            @Override
            public void run(CommandSender sender) {
                // Mirrors Add, using nodes bs.access.remove or bs.<world>.access.remove.
                if(!sender.hasPermission("bs.access.remove") && !sender.hasPermission("bs." + world + ".access.remove")) {
                    Log.error(sender, "You dont have permission!");
                    return;
                }
                if(!worldService.getWorlds().containsKey(world)) {
                    Log.error(sender, "This world not exists or is broken!");
                    return;
                }
                // Removing a name that is not in the list is reported explicitly instead of being
                // passed on to removePlayer.
                if(!accessService.getPlayers(world).contains(player)) {
                    Log.error(sender, "Player is not added!");
                    return;
                }
                if(accessService.removePlayer(world, player))
                    Log.log(sender, "Player removed!");
                else Log.error(sender, "This world not exists or is broken!");
            }
        }

        @Command(
                value = "list",
                usage = "§8[§3BuildSystem§8] &3/world access add <world> <player>"
        )
        public class list implements SimpleCommand{
            @Parameters("0")
            String world;

            @Override
            public void run(CommandSender sender) {
                // Needs bs.access.list or bs.<world>.access.list. Output is a header followed by
                // one player name per line, in the order getPlayers yields them.
                if(!sender.hasPermission("bs.access.list") && !sender.hasPermission("bs." + world + ".access.list")) {
                    Log.error(sender, "You dont have permission!");
                    return;
                }

                if(!worldService.getWorlds().containsKey(world)) {
                    Log.error(sender, "This world not exists or is broken!");
                    return;
                }

                Log.log(sender, "&3List of players:");
                for(String player : accessService.getPlayers(world)) {
                    Log.log(sender, player);
                }
            }
        }

    }

    @Command(
            value = "physics",
            usage = "§8[§3BuildSystem§8] &3/world physics <world> <name> <true/false>"
    )
    public class Physics implements SimpleCommand{
        @Parameters("0")
        String world;

        @Parameters("1")
        String name;

        /**
         * The third argument is turned into a Boolean by BooleanConverter before run is called.
         */
        @Parameters(value = "2", converter = BooleanConverter.class)
        Boolean setting;

        @Override
        public void run(CommandSender sender) {
            // Any one of four nodes grants access. For world "lobby" and physics name X these are
            // bs.physics, bs.lobby.physics, bs.lobby.physics.X and bs.physics.X.
            if(!sender.hasPermission("bs.physics") && !sender.hasPermission("bs." + world + ".physics") && !sender.hasPermission("bs." + world + ".physics." + name) && !sender.hasPermission("bs.physics." + name)) {
                Log.error(sender, "You dont have permission!");
                return;
            }
            if(!worldService.getWorlds().containsKey(world)) {
                Log.error(sender, "This world not exists or is broken!");
                return;
            }

            WorldService.PhysicType type;
            // Enum valueOf needs an exact match on the constant name and throws
            // IllegalArgumentException otherwise. Mapping that to null lets one branch report
            // every unknown name.
            try {
                type = WorldService.PhysicType.valueOf(name);
            } catch (IllegalArgumentException e) {
                type = null;
            }
            if(type == null) {
                Log.error(sender, "This physics not exists. (Look: /world physics list)");
                return;
            }
            // The world is known to exist and the type to be valid before the setting is stored.
            worldService.setPhysic(world, type, setting);
            Log.log(sender, "&3" + type.toString() + " &7set to " + (setting?"&atrue":"&cfalse"));
        }

        @Command(
                value = "list",
                usage = "§8[§3BuildSystem§8] &3/world physic list <world>"
        )
        public class List implements SimpleCommand{
            /**
             * Optional. Without it the subcommand describes all physics types; with it, it shows
             * one world's values.
             */
            @Parameters(value = "0", canByNull = true)
            String world;

            @Override
            public void run(CommandSender sender) {
                if(world == null) {
                    Log.log(sender, "&3List of physics:");
                    // Iterates in enum declaration order, printing each constant name followed by
                    // its item name.
                    for(WorldService.PhysicType type : WorldService.PhysicType.values()) {
                        Log.log(sender, "&3" + type.toString());
                        Log.log(sender, " - " + type.getItemName());
                    }
                    return;
                }

                // Unknown worlds are rejected before getPhysic is queried for them.
                if (!worldService.getWorlds().containsKey(world)) {
                    Log.error(sender, "This world not exists or is broken!");
                return;
                }
                Log.log(sender, "&3List of world physics:");
                for(WorldService.PhysicType type : WorldService.PhysicType.values()) {
                    // One line per physics type, showing the world's current boolean, green for
                    // true and red for false.
                    Log.log(sender, type.toString() + ": " + (worldService.getPhysic(world, type)?"&atrue":"&cfalse"));
                }
            }
        }
    }
}
