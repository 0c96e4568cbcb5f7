/* Stand-in for the Bukkit 1.12 API: liquid flows from a block. */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.HandlerList;

public class BlockFromToEvent extends BlockEvent {
    private static final HandlerList handlers = new HandlerList();

    public BlockFromToEvent(Block block) { super(block); }

    @Override public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
