/*
 * Handles general player events: & colour codes in chat messages and sign lines become real
 * colours, and logins are refused when the whitelist service is on and the name isn't listed. A
 * BuildPlayer wrapper is stored in the PlayerService when a player joins and removed when they
 * quit.
 */
package dev.velberex.BuildSystem.Listeners;

import dev.velberex.BuildSystem.Objects.BuildPlayer;
import dev.velberex.BuildSystem.Services.WhitelistService;
import dev.velberex.api.Annotations.Bean.Autowired;
import dev.velberex.api.Annotations.Component;
import dev.velberex.api.Services.PlayerService;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

@Component
public class BasicListeners implements Listener {

    /**
     * Join and quit keep this service's entries in step with the players who are online.
     */
    @Autowired
    PlayerService<BuildPlayer> playerService;
    @Autowired
    WhitelistService whitelistService;

    @EventHandler
    public void onAsyncPlayerChat(AsyncPlayerChatEvent event) {
        // Rewrites the message before it is sent, so e.g. "&aHi" appears green.
        event.setMessage(
            ChatColor.translateAlternateColorCodes('&', event.getMessage()));
         }

    @EventHandler
    public void onSignChange(SignChangeEvent e) {
        String[] lines = e.getLines();

        // The loop goes by index because setLine writes back by position; each of the sign's lines
        // is translated.
        for (int i = 0; i < lines.length; i++) {
            e.setLine(i, ChatColor.translateAlternateColorCodes('&', lines[i]));
        }

    }

    @EventHandler
    public void onPlayerLogin(PlayerLoginEvent event) {
        /*
            Whitelist cancel
         */
        if (whitelistService.isOn() && !whitelistService.getPlayers().contains(event.getPlayer().getName())) {
            // The name is matched exactly as stored in the service's list; when the whitelist is
            // off, login carries on unchanged.
            event.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, whitelistService.getMessaage());
        }

    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Pairs the joining Bukkit player with a new BuildPlayer wrapper.
        playerService.storePlayer(event.getPlayer(), new BuildPlayer(event.getPlayer()));
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Dropping the entry on quit keeps the service from holding players who are offline.
        playerService.removePlayer(event.getPlayer());
    }

}
