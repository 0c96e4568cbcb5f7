/* Stand-in for the Bukkit 1.12 API: a block's physics update. */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.HandlerList;

public class BlockPhysicsEvent extends BlockEvent {
    private static final HandlerList handlers = new HandlerList();

    public BlockPhysicsEvent(Block block) { super(block); }

    @Override public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
