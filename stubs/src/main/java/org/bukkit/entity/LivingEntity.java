/* Stand-in for the Bukkit 1.12 API: an entity with health and an AI switch. */
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {
    private boolean ai = true;
    private double health = 20;

    public LivingEntity(EntityType type, Location location) { super(type, location); }

    public boolean hasAI() { return ai; }
    public void setAI(boolean ai) { this.ai = ai; }
    public double getHealth() { return health; }
    public void setHealth(double health) { this.health = health; }
}
