/*
 * Wraps one Bukkit Player and forwards inventory, health, hunger, title, message and sound calls
 * to it. Titles get '&' colour codes translated, and getGroup asks LuckPerms for the primary
 * group. Only the player reference is held, so every call acts on the live player.
 */
package dev.velberex.api.Objects;

import dev.velberex.api.SimplePlugin;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class PLPlayer {

    private Player player;

    public PLPlayer(Player player) {
        this.player = player;
    }

    public void clearInventory() {
        player.getInventory().clear();
        // Sends the emptied inventory to the client right after clearing.
        player.updateInventory();
    }

    public void updateInventory() {
        player.updateInventory();
    }

    public void openInventory(Inventory inv) {
        player.openInventory(inv);
    }

    public void setHealth(double health) {
        player.setHealth(health);
    }

    public void setHunger(int hunger) {
        player.setFoodLevel(hunger);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // Codes are translated only when '&' is present, e.g. "&aWin" becomes a green "Win"; a
        // null title or subtitle throws NullPointerException here.
        if(title.contains("&")) {
            title = ChatColor.translateAlternateColorCodes('&', title);
        }
        if(subtitle.contains("&")) {
            subtitle = ChatColor.translateAlternateColorCodes('&', subtitle);
        }
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }

    public void sendTitle(String title, String subtitle) {
        // Timings are in ticks: 10 in, 20 shown, 10 out, about two seconds in all at 20 ticks per
        // second.
        sendTitle(title, subtitle, 10, 20, 10);
    }

    public void sendMessage(String message) {
        player.sendMessage(message);
    }

    public void playXPSound(boolean upgrade) {
        // true plays the anvil hit and false the level-up sound, both at volume 1 and pitch 1 at
        // the player's own location.
        if(upgrade)
            player.playSound(player.getLocation(), Sound.BLOCK_ANVIL_HIT, 1, 1);
        else
            player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
    }

    public void playSound(Sound sound) {
        player.playSound(player.getLocation(), sound, 1, 1);
    }

    public Location getLocation() {
        return player.getLocation();
    }

    public World getWorld() {
        return getLocation().getWorld();
    }

    public String getName() {
        return player.getName();
    }

    public boolean isOp() {
        return player.isOp();
    }

    public Player getBukkitPlayer() {
        return player;
    }

    public String getGroup() {
        // Looks up the LuckPerms user by player name and returns that user's primary group.
        return SimplePlugin.getLuckPerms().getUserManager().getUser(player.getName()).getPrimaryGroup();
    }
}
