/*
 * Extends the library player wrapper with a no-clip flag that starts as false and is read and
 * changed through a getter and setter.
 */
package dev.velberex.BuildSystem.Objects;

import dev.velberex.api.Objects.PLPlayer;

import org.bukkit.entity.Player;

public class BuildPlayer extends PLPlayer {
    public BuildPlayer(Player player) {
        super(player);
    }

    boolean noClip = false;

    public boolean isNoClip() {
        return noClip;
    }

    public void setNoClip(boolean noClip) {
        this.noClip = noClip;
    }
}
