/* Stand-in for the Bukkit 1.12 API: a player that records what it receives; tests drive it. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender, OfflinePlayer, InventoryHolder {
    private final CraftServer server;
    private final String name;
    private final boolean op;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private final PlayerInventory inventory = new PlayerInventory(this);
    private GameMode gameMode = GameMode.SURVIVAL;
    private float walkSpeed = 0.2f;
    private float flySpeed = 0.1f;
    private boolean flying;
    private boolean sneaking;
    private int foodLevel = 20;
    private Inventory open;
    private ItemStack cursor;
    private String kickMessage;

    /** Stand-in: a player at the default world's spawn; CraftServer.join logs it in. */
    public Player(CraftServer server, String name, boolean op) {
        super(EntityType.PLAYER, server.getWorlds().get(0).getSpawnLocation());
        this.server = server;
        this.name = name;
        this.op = op;
    }

    @Override public String getName() { return name; }
    public boolean isOp() { return op; }
    @Override public boolean hasPermission(String permission) { return op || permissions.contains(permission); }
    /** Stand-in: grants a permission (an op has them all). */
    public void addPermission(String permission) { permissions.add(permission); }
    /** Stand-in: every message received, raw, in order. */
    public List<String> getMessages() { return messages; }
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { titles.add(title + "\n" + subtitle); }
    /** Stand-in: each title sent, as title + "\n" + subtitle. */
    public List<String> getTitles() { return titles; }
    public void playSound(Location location, Sound sound, float volume, float pitch) { sounds.add(sound); }
    /** Stand-in: each sound played to this player. */
    public List<Sound> getSounds() { return sounds; }
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
    public float getWalkSpeed() { return walkSpeed; }
    public void setWalkSpeed(float walkSpeed) { this.walkSpeed = walkSpeed; }
    public float getFlySpeed() { return flySpeed; }
    public void setFlySpeed(float flySpeed) { this.flySpeed = flySpeed; }
    public boolean isFlying() { return flying; }
    public void setFlying(boolean flying) { this.flying = flying; }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    @Override public PlayerInventory getInventory() { return inventory; }
    /** Nothing to do: no client to send the inventory to. */
    public void updateInventory() { }
    public void closeInventory() { open = null; }
    /** Its top inventory is null while nothing is open. */
    public InventoryView getOpenInventory() { return new InventoryView(open); }
    public ItemStack getItemOnCursor() { return cursor; }
    public void setItemOnCursor(ItemStack item) { cursor = item == null || item.getType() == Material.AIR ? null : item; }
    public boolean isOnline() { return server.getOnlinePlayers().contains(this); }
    /** Stand-in: why the player was refused or kicked (null if never). */
    public String getKickMessage() { return kickMessage; }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.onMessage.accept(this, message);
    }

    public InventoryView openInventory(Inventory inventory) {
        open = inventory;
        server.onOpen.accept(this);
        return getOpenInventory();
    }

    /**
     * Stand-in: clicks a raw slot of the open view (the top inventory's slots, then the player's 27 + 9 hotbar)
     * with the cursor item, firing InventoryClickEvent. Items are not moved afterwards.
     */
    public void click(int rawSlot, ClickType click) {
        if (open == null) {
            return;
        }
        boolean top = rawSlot < open.getSize();
        int slot = top ? rawSlot : (rawSlot - open.getSize() + 9) % 36;
        ItemStack current = (top ? open : inventory).getItem(slot);
        InventoryAction action = current == null
                ? (cursor == null ? InventoryAction.NOTHING : InventoryAction.PLACE_ALL)
                : (cursor == null ? InventoryAction.PICKUP_ALL : InventoryAction.SWAP_WITH_CURSOR);
        call(new InventoryClickEvent(this, open, rawSlot, slot, click, action, current, cursor));
    }

    /** Stand-in: "/..." is a command (PlayerCommandPreprocessEvent, then the command map), anything else chat. */
    public void chat(String message) {
        if (message.startsWith("/")) {
            PlayerCommandPreprocessEvent event = call(new PlayerCommandPreprocessEvent(this, message));
            if (!event.isCancelled()) {
                server.dispatchCommand(this, event.getMessage().substring(1));
            }
            return;
        }
        AsyncPlayerChatEvent event = call(new AsyncPlayerChatEvent(this, message));
        if (!event.isCancelled()) {
            String line = "<" + name + "> " + event.getMessage();
            server.getOnlinePlayers().forEach(p -> p.sendMessage(line));
            server.getConsoleSender().sendMessage(line);
        }
    }

    /** @return false, without moving, when a listener cancelled the PlayerTeleportEvent */
    public boolean teleport(Location to) {
        PlayerTeleportEvent event = call(new PlayerTeleportEvent(this, getLocation(), to.clone()));
        if (!event.isCancelled()) {
            location = event.getTo().clone();
        }
        return !event.isCancelled();
    }

    /** Stand-in: walks to a location, firing PlayerMoveEvent; a cancelled move stays put. */
    public void move(Location to) {
        PlayerMoveEvent event = call(new PlayerMoveEvent(this, getLocation(), to.clone()));
        if (!event.isCancelled()) {
            location = event.getTo().clone();
        }
    }

    public void kickPlayer(String message) {
        kickMessage = message;
        server.quit(this);
    }

    private <T extends Event> T call(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }
}
