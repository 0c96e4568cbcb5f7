/*
 * Registry of PLPlayer wrappers (or a subclass T) keyed by Bukkit Player, held in one HashMap. It
 * stores, looks up and removes wrappers, and sends messages, sounds and titles to every stored
 * wrapper.
 */
package dev.velberex.api.Services;

import dev.velberex.api.Objects.PLPlayer;
import dev.velberex.api.Utils.Log;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class PlayerService<T extends PLPlayer> {

    private Map<Player, T> playerMap = new HashMap<>();

    public Map<Player, T> getPlayerMap() {
        // Read-only view; it still shows later stores and removals.
        return Collections.unmodifiableMap(playerMap);
    }

    public Collection<T> getPlayers() {
        // Live view of the map's values, so it follows later changes.
        return playerMap.values();
    }

    public T getPlayer(Player player) {
        // Returns null for a player that was never stored or has been removed.
        return playerMap.getOrDefault(player, null);
    }

    public void storePlayer(Player player, T plPlayer) {
        // Storing again for the same player replaces the earlier wrapper.
        playerMap.put(player, plPlayer);
    }

    public boolean isPlayerJoined(Player player) {
        return playerMap.containsKey(player);
    }

    public void removePlayer(Player player) {
        T plPlayer = getPlayer(player);
        // Removing an unknown player does nothing.
        if(plPlayer == null)
            return;

        playerMap.remove(player);
    }

    public void broadcast(String message) {
        // Each message goes through Log.log with the wrapped Bukkit player.
        getPlayers().forEach(player -> Log.log(player.getBukkitPlayer(), message));
    }

    public void playSoundEffect(Sound sound) {
        getPlayers().forEach(player -> player.playSound(sound));
    }

    public void broadcastTitle(String title, String subtitle) {
        // Uses the three-argument timings of sendTitle, and each player's sendTitle translates '&'
        // codes.
        getPlayers().forEach(player -> player.sendTitle(title, subtitle));
    }

    public void broadcastTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        getPlayers().forEach(player -> player.sendTitle(title, subtitle, fadeIn, stay, fadeOut));
    }
}
