/* Stand-in for the Bukkit 1.12 API: fire or growth spreads to a block. */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.HandlerList;

public class BlockSpreadEvent extends BlockEvent {
    private static final HandlerList handlers = new HandlerList();

    public BlockSpreadEvent(Block block) { super(block); }

    @Override public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
