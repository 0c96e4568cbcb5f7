/*
 * Changes a player's LuckPerms group membership through inheritance nodes. It looks the user up by
 * name and saves after each change. Every mutating method returns false when no user is found and
 * true otherwise.
 */
package dev.velberex.api.Utils;

import dev.velberex.api.SimplePlugin;

import net.luckperms.api.model.user.User;
import net.luckperms.api.node.types.InheritanceNode;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class LuckPermsUtil {

    public static boolean setGroup(Player player, String group) {
        // The Player and OfflinePlayer overloads only pass the name on, so every lookup is by
        // name.
        return setGroup(player.getName(), group);
    }

    public static boolean setGroup(OfflinePlayer player, String group) {
        return setGroup(player.getName(), group);
    }

    public static boolean setGroup(String player, String group) {

        // Get the user from LuckPerms
        User user = SimplePlugin.getLuckPerms().getUserManager().getUser(player);
        // A null user ends the call before any change, so nothing is saved.
        if (user == null) {
            return false;
        }
        // Create the inheritance node for the specified group
        InheritanceNode node = InheritanceNode.builder(group).value(true).build();

        // Add the group to the user's permissions
        user.data().add(node);

        // Save the user's data
        saveUser(user);
        return true;
    }

    public static boolean removeGroup(Player player, String group) {
        return removeGroup(player.getName(), group);
    }

    public static boolean removeGroup(OfflinePlayer player, String group) {
        return removeGroup(player.getName(), group);
    }

    public static boolean removeGroup(String player, String group) {
        // Get the user from LuckPerms
        User user = SimplePlugin.getLuckPerms().getUserManager().getUser(player);
        if (user == null) {
            return false;
        }
        // Create the inheritance node for the specified group
        InheritanceNode node = InheritanceNode.builder(group).value(true).build();

        // Remove the group from the user's permissions
        user.data().remove(node);

        // Save the user's data
        saveUser(user);

        return true;
    }

    public static boolean replaceGroup(String player, String group) {
        User user = SimplePlugin.getLuckPerms().getUserManager().getUser(player);
        if (user == null) {
            return false;
        }

        // Remove all the user's current permissions
        user.data().clear();

        // Add the specified group to the user's permissions
        InheritanceNode node = InheritanceNode.builder(group).value(true).build();
        user.data().add(node);
        // After clear() and the new group, the default node is also removed, leaving the given
        // group as the only node. If the group passed is "default", it is removed again and the
        // user ends with no nodes.
        user.data().remove(InheritanceNode.builder("default").value(true).build());

        // Save the user's data
        saveUser(user);
        return true;
    }

    /**
     * Returns null for a user that is not found; otherwise it returns the primary group that
     * LuckPerms reports.
     */
    public static String getGroup(String player) {
        // Get the user from LuckPerms
        User user = SimplePlugin.getLuckPerms().getUserManager().getUser(player);
        if (user == null) {
            return null;
        }
        // Return the primary group of the user
        return user.getPrimaryGroup();
    }

    private static void saveUser(User user) {
        // Saving runs before cleanupUser, so the edits are stored first.
        SimplePlugin.getLuckPerms().getUserManager().saveUser(user);
        SimplePlugin.getLuckPerms().getUserManager().cleanupUser(user);
    }
}
