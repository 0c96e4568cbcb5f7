/*
 * Wraps the plugin's whitelist config, which holds a player list, an on/off flag and a message.
 * Each call fetches the config from BuildSystem.getInstance() again, and the class holds no state
 * of its own. Every change is followed by save, load and loadAndSave to persist it.
 */
package dev.velberex.BuildSystem.Services;

import dev.velberex.BuildSystem.BuildSystem;

import java.util.List;

public class WhitelistService {

    public List<String> getPlayers() {
        return BuildSystem.getInstance().getWhiteListConfig().getPlayers();
    }

    /**
     * Returns false without saving when the name is already listed, so this method never adds a
     * duplicate.
     */
    public boolean addPlayer(String name) {
        if (BuildSystem.getInstance().getWhiteListConfig().getPlayers().contains(name))
            return false;

        BuildSystem.getInstance().getWhiteListConfig().getPlayers().add(name);
        BuildSystem.getInstance().getWhiteListConfig().save();
        BuildSystem.getInstance().getWhiteListConfig().load();
        BuildSystem.getInstance().getWhiteListConfig().loadAndSave();
        return true;
    }

    /**
     * Returns false without saving when the name is not listed; matching is by exact string
     * equality through contains.
     */
    public boolean removePlayer(String name) {
        if (!BuildSystem.getInstance().getWhiteListConfig().getPlayers().contains(name))
            return false;

        BuildSystem.getInstance().getWhiteListConfig().getPlayers().remove(name);
        BuildSystem.getInstance().getWhiteListConfig().save();
        BuildSystem.getInstance().getWhiteListConfig().load();
        BuildSystem.getInstance().getWhiteListConfig().loadAndSave();
        return true;
    }

    /**
     * Saves even when the flag already has the requested value.
     */
    public void turn(boolean enabled) {
        BuildSystem.getInstance().getWhiteListConfig().setEnabled(enabled);
        BuildSystem.getInstance().getWhiteListConfig().save();
        BuildSystem.getInstance().getWhiteListConfig().load();
        BuildSystem.getInstance().getWhiteListConfig().loadAndSave();
    }

    public boolean isOn() {
        return BuildSystem.getInstance().getWhiteListConfig().getEnabled();
    }

    public String getMessaage() {
        return BuildSystem.getInstance().getWhiteListConfig().getMessage();
    }

    public void setMessaage(String message) {
        BuildSystem.getInstance().getWhiteListConfig().setMessage(message);
        BuildSystem.getInstance().getWhiteListConfig().save();
        BuildSystem.getInstance().getWhiteListConfig().load();
        BuildSystem.getInstance().getWhiteListConfig().loadAndSave();
    }

}
