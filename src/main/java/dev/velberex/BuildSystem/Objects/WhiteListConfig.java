/*
 * Holds whitelist settings as fields of a YAML-backed configuration named by the caller: an
 * enabled flag, a list of player entries and a message.
 */
package dev.velberex.BuildSystem.Objects;

import dev.velberex.api.Configuration.BukkitYamlConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WhiteListConfig extends BukkitYamlConfiguration {
    public WhiteListConfig(String name, BukkitYamlProperties properties) {
        super(name, properties);
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    Boolean enabled = false;
    List<String> players = new ArrayList<>();
    /**
     * Returns the list itself and there is no setter, so callers change entries in place.
     */
    public List<String> getPlayers() {
        return players;
    }

    String message = "";

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
