/*
 * Checks the plug-in's player service as players join and quit through the test server. The
 * service is not built here: `service()` takes it from the `BasicListeners` instance that the
 * plug-in registered, so the tests watch the very object the listeners update. `builder`, from
 * `ServerTest`, is already stored when a test starts.
 */
package dev.velberex.api.Services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velberex.BuildSystem.Listeners.BasicListeners;
import dev.velberex.BuildSystem.Objects.BuildPlayer;
import dev.velberex.ServerTest;

import java.lang.reflect.Field;
import java.util.List;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.junit.jupiter.api.Test;

class PlayerServiceTest extends ServerTest {

    @Test
    void joinStoresThePlayerAndQuitRemovesIt() throws Exception {
        PlayerService<BuildPlayer> players = service();
        Player alex = server.join("Alex", false);
        // `builder` was joined before the test, so it counts alongside Alex, and one player
        // remains after Alex quits.
        assertSame(builder, players.getPlayer(builder).getBukkitPlayer());
        assertSame(alex, players.getPlayer(alex).getBukkitPlayer());
        server.quit(alex);
        assertFalse(players.isPlayerJoined(alex));
        assertNull(players.getPlayer(alex));
        assertEquals(1, players.getPlayers().size());
    }

    @Test
    void broadcastReachesEveryJoinedPlayerAndNoOneWhoQuit() throws Exception {
        PlayerService<BuildPlayer> players = service();
        Player alex = server.join("Alex", false);
        Player gone = server.join("Gone", false);
        // Gone quits before anything is sent, so any message it received would show it was left in
        // the service.
        server.quit(gone);
        // Clears what `builder` received earlier, so the list holds only the broadcast.
        builder.getMessages().clear();
        players.broadcast("Hello &aall");
        players.broadcastTitle("&aBuild", "&7now");
        players.playSoundEffect(Sound.BLOCK_ANVIL_HIT);
        for (Player player : List.of(builder, alex)) {
            // The text gains the plug-in's prefix, `&` codes become `§`, and `§7` starts the
            // message after the prefix.
            assertEquals(List.of("§8[§3BuildSystem§8] §7Hello §aall"), player.getMessages());
            // Title and subtitle are recorded as one entry, joined by a newline.
            assertEquals(List.of("§aBuild\n§7now"), player.getTitles());
            assertEquals(List.of(Sound.BLOCK_ANVIL_HIT), player.getSounds());
        }
        assertTrue(gone.getMessages().isEmpty() && gone.getTitles().isEmpty() && gone.getSounds().isEmpty());
    }

    @SuppressWarnings("unchecked")
    private PlayerService<BuildPlayer> service() throws Exception {
        Object listener = HandlerList.getRegisteredListeners(plugin()).stream().map(l -> l.getListener())
                .filter(BasicListeners.class::isInstance).findFirst().get();
        Field field = BasicListeners.class.getDeclaredField("playerService");
        field.setAccessible(true);
        return (PlayerService<BuildPlayer>) field.get(listener);
    }
}
