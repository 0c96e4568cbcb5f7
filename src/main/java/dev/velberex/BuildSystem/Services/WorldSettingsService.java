/*
 * Opens a newly built SettingsGUI for one world and player and hands it the injected world and
 * access services; no menu instance is reused between calls.
 */
package dev.velberex.BuildSystem.Services;

import dev.velberex.BuildSystem.Objects.SettingsGUI;
import dev.velberex.api.Annotations.Bean.Autowired;

import org.bukkit.entity.Player;

public class WorldSettingsService {

    @Autowired
    WorldService worldService;
    @Autowired
    AccessService accessService;

    public void open(Player player, String name) {
        SettingsGUI gui = new SettingsGUI(name, player, worldService, accessService);
        gui.openInventory(player);
    }

}
