/*
 * Builds a five-row chest menu of settings for one named world and acts on clicks in it.
 * updateItems fills the slots with filler panes and buttons. Their lore shows the viewer's
 * permissions and the world's current physics flags. openInventory redraws the items, registers
 * this object as an event listener once and shows the menu. onInventoryClick filters clicks before
 * onClick dispatches on the raw slot. The name field is shared by every button: it keys the world
 * in worldService, forms the per-world permission nodes and changes when a rename succeeds.
 */
package dev.velberex.BuildSystem.Objects;

import dev.velberex.BuildSystem.BuildSystem;
import dev.velberex.BuildSystem.Services.AccessService;
import dev.velberex.BuildSystem.Services.WorldService;
import dev.velberex.BuildSystem.Services.WorldService.PhysicType;
import dev.velberex.api.Utils.GUI;
import dev.velberex.api.Utils.HeadUtilities;
import dev.velberex.api.Utils.Log;

import net.wesjd.anvilgui.AnvilGUI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("NullableProblems")
public class SettingsGUI extends GUI implements Listener, InventoryHolder {
    /**
     * Viewer whose permissions decide the lore built in updateItems; onClick instead checks the
     * player taken from each click event.
     */
    Player player;
    WorldService worldService;
    AccessService accessService;
    /**
     * World key used for lookups in worldService and inside permission nodes such as
     * bs.<name>.rename; the rename callback reassigns it.
     */
    String name;

    public SettingsGUI(String name, Player player, WorldService worldService, AccessService accessService) {
        // The title gets the &3&l colour prefix, and 9 * 5 gives five rows of nine, so slots run 0
        // to 44 with slot = row * 9 + column.
        super("&3&l" + name, 9 * 5);

        this.player = player;
        this.worldService = worldService;
        this.name = name;
        this.accessService = accessService;
    }

    /**
     * The argument may be a different player from the field, but lore is still built from the
     * field's permissions.
     */
    public void openInventory(Player player) {
        // Items are rebuilt before showing, so lore reflects permissions and physics values as of
        // this call.
        updateItems();
        // Registers only if this exact instance is not yet a listener of the plugin. openInventory
        // runs again after each status edit, and without this check each call would add a
        // registration, so one click would run onClick twice and a physics toggle would flip and
        // flip back.
        if (HandlerList.getRegisteredListeners(BuildSystem.getInstance()).stream().noneMatch(listener -> listener.getListener() == this)) {
            Bukkit.getPluginManager().registerEvents(this, BuildSystem.getInstance());
        }
        player.openInventory(getInventory());
    }

    public void updateItems() {
        // Filler panes with damage value 9 on the border and separator slots. This list matches
        // the filler cases in onClick, and slot 11 is in it although the Physics header for slot
        // 11 is added afterwards.
        addItem(new ItemBuilder(new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 9)).setName(" ").build(), 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 23, 32 ,36, 37, 38, 39, 41, 42, 43, 44);

        // Back button at slot 40, the middle of the bottom row; onClick sends it to
        // worldService.openGUI.
        addItem(new ItemBuilder(HeadUtilities.getSkull("6768edc28853c4244dbc6eeb63bd49ed568ca22a852a0a578b2f2f9fabe70")).setName("&3&lBack").build(), 40);

        addItem(new ItemBuilder(HeadUtilities.getSkull("799f1d8e5e53837ec5db9187812b1bb1a4899ae7baa15c1c4fe63e46271b612")).setName("&3&lPhysics").build(), 11);

        // The last lore line depends on either the global node bs.access or the per-world one; for
        // a world named lobby that is bs.lobby.access. The change item, status, rename and delete
        // buttons use the same two-node pattern, and onClick repeats each check before acting.
        addItem(new ItemBuilder(HeadUtilities.getSkullByName(player.getName())).setName("&3&lAccess").setLore("", "&3Left click &7to open Access editor", "", (player.hasPermission("bs.access") || player.hasPermission("bs." + name + ".access")) ? "&aYou can change access" : "&cYou don't have permission &8'&3bs.access&8' &cor &8'&3bs." + name + ".access&8'").build(), 15);

        // Shows the world's stored block item, so getWorlds() must hold an entry under name when
        // the menu is built.
        addItem(new ItemBuilder(worldService.getWorlds().get(name).block).setName("&3&lChange item").setLore("", "&3Left click &7with item to change item", "", (player.hasPermission("bs.changeitem") || player.hasPermission("bs." + name + ".changeitem")) ? "&aYou can change item" : "&cYou don't have permission &8'&3bs.changeitem&8' &cor &8'&3bs." + name + ".changeitem&8'").build(), 16);

        // The typed anvil text goes straight to worldService.setWorldStatus in onClick case 17.
        addItem(new ItemBuilder(Material.ANVIL).setName("&3&lSet Status").setLore("", "&3Left click &7to change world status", "   &3- &7It will open &3ANVIL &7to write name", "", (player.hasPermission("bs.setstatus") || player.hasPermission("bs." + name + ".setstatus")) ? "&aYou can change status" : "&cYou don't have permission &8'&3bs.setstatus&8' &cor &8'&3bs." + name + ".setstatus&8'").build(), 17);

        // Physics buttons accept any of four nodes: bs.physics, bs.<name>.physics,
        // bs.<name>.physics.blockburn or bs.physics.blockburn. The check runs twice. When denied,
        // the first line lists the global nodes and the second adds the per-world ones; when
        // allowed, the second line is empty. The toggle line reads getPhysic at build time, so it
        // changes after each updateItems.
        addItem(new ItemBuilder(PhysicType.BlockBurn.getItemStack()).setName("&3&l" + PhysicType.BlockBurn.getItemName()).setLore("&7Turns blocks burning on/off", "", "&3Left click &7to change into " + (worldService.getPhysic(name, PhysicType.BlockBurn) ? "&atrue" : "&cfalse"), "", (player.hasPermission("bs.physics") || player.hasPermission("bs." + name + ".physics") || player.hasPermission("bs." + name + ".physics.blockburn") || player.hasPermission("bs.physics.blockburn")) ? "&aYou can change BlockBurn" : "&cYou don't have permission &8'&3bs.physics&8' &cor &8'&3bs.physics.blockburn&8'", (player.hasPermission("bs.physics") || player.hasPermission("bs." + name + ".physics") || player.hasPermission("bs." + name + ".physics.blockburn") || player.hasPermission("bs.physics.blockburn")) ? "" : "  &cor &8'&3bs." + name + ".physics&8' &cor &8'&3bs." + name + ".physics.blockburn&8'").build(), 18);

        addItem(new ItemBuilder(PhysicType.BlockSpread.getItemStack()).setName("&3&l" + PhysicType.BlockSpread.getItemName()).setLore("&7Turns blocks ignite on/off", "", "&3Left click &7to change into " + (worldService.getPhysic(name, PhysicType.BlockSpread) ? "&atrue" : "&cfalse"), "", (player.hasPermission("bs.physics") || player.hasPermission("bs." + name + ".physics") || player.hasPermission("bs." + name + ".physics.blockspread") || player.hasPermission("bs.physics.blockspread")) ? "&aYou can change BlockSpread" : "&cYou don't have permission &8'&3bs.physics&8' &cor &8'&3bs.physics.blockspread&8'", (player.hasPermission("bs.physics") || player.hasPermission("bs." + name + ".physics") || player.hasPermission("bs." + name + ".physics.blockspread") || player.hasPermission("bs.physics.blockspread")) ? "" : "   &cor &8'&3bs." + name + ".physics&8' &cor &8'&3bs." + name + ".physics.blockspread&8'").build(), 19);

        addItem(new ItemBuilder(PhysicType.BlockPhysics.getItemStack()).setName("&3&l" + PhysicType.BlockPhysics.getItemName()).setLore("&7Turns blocks falling/changing on/off", "", "&3Left click &7to change into " + (worldService.getPhysic(name, PhysicType.BlockPhysics) ? "&atrue" : "&cfalse"), "", (player.hasPermission("bs.physics") || player.hasPermission("bs." + name + ".physics") || player.hasPermission("bs." + name + ".physics.blockphysics") || player.hasPermission("bs.physics.blockphysics")) ? "&aYou can change BlockPhysics" : "&cYou don't have permission &8'&3bs.physics&8' &cor &8'&3bs.physics.blockphysics&8'", (player.hasPermission("bs.physics") || player.hasPermission("bs." + name + ".physics") || player.hasPermission("bs." + name + ".physics.blockphysics") || player.hasPermission("bs.physics.blockphysics")) ? "" : "   &cor &8'&3bs." + name + ".physics&8' &cor &8'&3bs." + name + ".physics.blockphysics&8'").build(), 20);

        addItem(new ItemBuilder(PhysicType.NoAI.getItemStack()).setName("&3&l" + PhysicType.NoAI.getItemName()).setLore("&7Turns motion off/on for spawned mobs", "", "&3Left click &7to change into " + (worldService.getPhysic(name, PhysicType.NoAI) ? "&atrue" : "&cfalse"), "", (player.hasPermission("bs.physics") || player.hasPermission("bs." + name + ".physics") || player.hasPermission("bs." + name + ".physics.noai") || player.hasPermission("bs.physics.noai")) ? "&aYou can change NoAI" : "&cYou don't have permission &8'&3bs.physics&8' &cor &8'&3bs.physics.noai&8'", (player.hasPermission("bs.physics") || player.hasPermission("bs." + name + ".physics") || player.hasPermission("bs." + name + ".physics.noai") || player.hasPermission("bs.physics.noai")) ? "" : "   &cor &8'&3bs." + name + ".physics&8' &cor &8'&3bs." + name + ".physics.noai&8'").build(), 21);

        addItem(new ItemBuilder(PhysicType.NoRain.getItemStack()).setName("&3&l" + PhysicType.NoRain.getItemName()).setLore("&7Turns normal rain on/off", "", "&3Left click &7to change into " + (worldService.getPhysic(name, PhysicType.NoRain) ? "&atrue" : "&cfalse"), "", (player.hasPermission("bs.physics") || player.hasPermission("bs." + name + ".physics") || player.hasPermission("bs." + name + ".physics.norain") || player.hasPermission("bs.physics.norain")) ? "&aYou can change NoRain" : "&cYou don't have permission &8'&3bs.physics&8' &cor &8'&3bs.physics.norain&8'", (player.hasPermission("bs.physics") || player.hasPermission("bs." + name + ".physics") || player.hasPermission("bs." + name + ".physics.norain") || player.hasPermission("bs.physics.norain")) ? "" : "   &cor &8'&3bs." + name + ".physics&8' &cor &8'&3bs." + name + ".physics.norain&8'").build(), 22);

        // BlockFade sits at slot 27, the first slot of the fourth row, apart from the other
        // physics buttons in slots 18 to 22.
        addItem(new ItemBuilder(PhysicType.BlockFade.getItemStack()).setName("&3&l" + PhysicType.BlockFade.getItemName()).setLore("&7Turn off/on Snow melting due to being near a light source", "&7Turn off/on Ice melting due to being near a light source", "&7Turn off/on Fire burning out after time, without destroying fuel block", "&7Turn off/on Coral fading to dead coral due to lack of water", "&7Turn off/on Turtle Egg bursting when a turtle hatches", "", "&3Left click &7to change into " + (worldService.getPhysic(name, PhysicType.BlockFade) ? "&atrue" : "&cfalse"), "", (player.hasPermission("bs.physics") || player.hasPermission("bs." + name + ".physics") || player.hasPermission("bs." + name + ".physics.blockfade") || player.hasPermission("bs.physics.blockfade")) ? "&aYou can change BlockFade" : "&cYou don't have permission &8'&3bs.physics&8' &cor &8'&3bs.physics.blockfade&8'", (player.hasPermission("bs.physics") || player.hasPermission("bs." + name + ".physics") || player.hasPermission("bs." + name + ".physics.blockfade") || player.hasPermission("bs.physics.blockfade")) ? "" : "   &cor &8'&3bs." + name + ".physics&8' &cor &8'&3bs." + name + ".physics.blockfade&8'").build(), 27);

        // Rename opens an anvil like Set Status; the typed text is passed to renameWorld in
        // onClick case 25.
        addItem(new ItemBuilder(Material.NAME_TAG).setName("&3&lRename").setLore("", "&3Left click &7to rename world", "   &3- &7It will open &3ANVIL &7to write name", "", (player.hasPermission("bs.rename") || player.hasPermission("bs." + name + ".rename")) ? "&aYou can rename this world" : "&cYou don't have permission &8'&3bs.rename&8' &cor &8'&3bs." + name + ".rename&8'").build(), 25);

        // Teleport lore names no permission, and onClick case 33 checks none.
        addItem(new ItemBuilder(Material.ENDER_PEARL).setName("&3&lTeleport").setLore("", "&3Left click &7to teleport to world").build(), 33);

        addItem(new ItemBuilder(Material.BARRIER).setName("&3&lDelete").setLore("", "&3Left click &7to delete world", "", (player.hasPermission("bs.delete") || player.hasPermission("bs." + name + ".delete")) ? "&aYou can delete this world" : "&cYou don't have permission &8'&3bs.delete&8' &cor &8'&3bs." + name + ".delete&8'").build(), 35);
    }

    @SuppressWarnings("ConstantConditions")
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // getWhoClicked returns a HumanEntity; the cast assumes the clicker is a Player.
        Player player = (Player) event.getWhoClicked();

        // The listener receives clicks from every inventory on the server, so clicks whose
        // inventory holder differs from this menu's are left untouched.
        if (getInventory().getHolder() != event.getInventory().getHolder()) {
            return;
        }

        // These actions are cancelled wherever they happen, including in the player's own
        // inventory, because a shift click or hotbar key there can move items into or out of the
        // menu without passing a button slot.
        switch (event.getAction()) {
            case MOVE_TO_OTHER_INVENTORY:
            case HOTBAR_MOVE_AND_READD:
            case HOTBAR_SWAP:
            case NOTHING:
                event.setCancelled(true);
                return;
        }

        // An empty slot or hand may arrive as null or as an AIR stack; both become null, so
        // onClick only tests for null.
        ItemStack clickedItem = event.getCurrentItem();
        if (clickedItem == null || clickedItem.getType() == Material.AIR) {
            clickedItem = null;
        }
        ItemStack cursor = event.getCursor();
        if (cursor == null || cursor.getType() == Material.AIR) {
            cursor = null;
        }
        // getSlot and the normalised stacks are passed on, while onClick reads the raw slot from
        // the event itself.
        onClick(player, event.getSlot(), clickedItem, cursor, event);
    }

    protected void onClick(Player player, int slot, ItemStack item, ItemStack cursor, InventoryClickEvent event) {
        // Switches on the raw slot, not getSlot, because raw slots 0 to 44 are the menu and 45
        // onward are the player's inventory, while getSlot restarts at 0 in each inventory. A
        // click in the player's inventory whose getSlot is 15 has a raw slot of 45 or more, so it
        // falls to default instead of opening the Access editor.
        switch (event.getRawSlot()) {
            // Filler panes and the Physics header
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 23:
            case 32:
            case 36:
            case 37:
            case 38:
            case 39:
            case 41:
            case 42:
            case 43:
            case 44:
                event.setCancelled(true);
                return;
            default:
                // An item put into an empty slot of the menu would be lost with it
                if (event.getRawSlot() < getInventory().getSize())
                    event.setCancelled(true);
                return;
            case 15:
                // Cancelling before the permission check keeps the button in the menu whether or
                // not the action runs.
                event.setCancelled(true);

                if (!(player.hasPermission("bs.access") || player.hasPermission("bs." + name + ".access"))) {
                    Log.error(player, "You dont have permission!");
                    return;
                }

                // Opens a separate AccessPaginatior menu for this world, built from name and
                // accessService.
                new AccessPaginatior(name, accessService).openInventory(player);
                return;
            case 16:
                event.setCancelled(true);

                if (!(player.hasPermission("bs.changeitem") || player.hasPermission("bs." + name + ".changeitem"))) {
                    Log.error(player, "You dont have permission!");
                    return;
                }

                // The new block comes from the item held on the cursor, so clicking with an empty
                // hand changes nothing.
                if (cursor == null) {
                    return;
                }

                // Stores the cursor stack as the world's block, then saves and reloads the config
                // through its own methods. It then refreshes the service's worlds and rebuilds the
                // menu so slot 16 shows the new item.
                worldService.getWorlds().get(name).setBlock(cursor);
                worldService.getWorlds().get(name).save();
                worldService.getWorlds().get(name).load();
                worldService.getWorlds().get(name).loadAndSave();
                worldService.updateWorlds();
                updateItems();
                return;
            case 17: {
                event.setCancelled(true);

                if (!(player.hasPermission("bs.setstatus") || player.hasPermission("bs." + name + ".setstatus"))) {
                    Log.error(player, "You dont have permission!");
                    return;
                }

                // The status text is typed in an anvil; opening it replaces this menu for the
                // player, and the callback brings the menu back.
                new AnvilGUI.Builder()
                        .onComplete(
                                (anvilPlayer, text) -> {
                                    worldService.setWorldStatus(name, text);
                                    Log.log(anvilPlayer, "Status changed!");
                                    // openInventory redraws the items so the new status shows, and
                                    // its registration check keeps this reopen from adding a
                                    // second listener.
                                    openInventory(anvilPlayer);
                                    return AnvilGUI.Response.text("");
                                }
                        )
                        .item(new ItemStack(Material.PAPER))
                        .title("&3&lStatus:")
                        .plugin(BuildSystem.getInstance())
                        .open(player);
                return;
            }
            case 18:
                event.setCancelled(true);

                if (!(player.hasPermission("bs.physics") || player.hasPermission("bs." + name + ".physics") || player.hasPermission("bs." + name + ".physics.blockburn") || player.hasPermission("bs.physics.blockburn"))) {
                    Log.error(player, "You dont have permission!");
                    return;
                }

                // Reads the stored flag and writes its negation, so each permitted click flips it
                // once, for example from true to false.
                worldService.setPhysic(name, PhysicType.BlockBurn, !worldService.getPhysic(name, PhysicType.BlockBurn));
                updateItems();
                return;
            case 19:
                event.setCancelled(true);

                if (!(player.hasPermission("bs.physics") || player.hasPermission("bs." + name + ".physics") || player.hasPermission("bs." + name + ".physics.blockspread") || player.hasPermission("bs.physics.blockspread"))) {
                    Log.error(player, "You dont have permission!");
                    return;
                }

                worldService.setPhysic(name, PhysicType.BlockSpread, !worldService.getPhysic(name, PhysicType.BlockSpread));
                updateItems();
                return;
            case 20:
                event.setCancelled(true);

                if (!(player.hasPermission("bs.physics") || player.hasPermission("bs." + name + ".physics") || player.hasPermission("bs." + name + ".physics.blockphysics") || player.hasPermission("bs.physics.blockphysics"))) {
                    Log.error(player, "You dont have permission!");
                    return;
                }

                worldService.setPhysic(name, PhysicType.BlockPhysics, !worldService.getPhysic(name, PhysicType.BlockPhysics));
                updateItems();
                return;
            case 21:
                event.setCancelled(true);

                if (!(player.hasPermission("bs.physics") || player.hasPermission("bs." + name + ".physics") || player.hasPermission("bs." + name + ".physics.noai") || player.hasPermission("bs.physics.noai"))) {
                    Log.error(player, "You dont have permission!");
                    return;
                }

                worldService.setPhysic(name, PhysicType.NoAI, !worldService.getPhysic(name, PhysicType.NoAI));
                updateItems();
                return;
            case 22:
                event.setCancelled(true);

                if (!(player.hasPermission("bs.physics") || player.hasPermission("bs." + name + ".physics") || player.hasPermission("bs." + name + ".physics.norain") || player.hasPermission("bs.physics.norain"))) {
                    Log.error(player, "You dont have permission!");
                    return;
                }

                worldService.setPhysic(name, PhysicType.NoRain, !worldService.getPhysic(name, PhysicType.NoRain));
                updateItems();
                return;
            case 25: {
                event.setCancelled(true);

                if (!(player.hasPermission("bs.rename") || player.hasPermission("bs." + name + ".rename"))) {
                    Log.error(player, "You dont have permission!");
                    return;
                }

                new AnvilGUI.Builder()
                        .onComplete(
                                (anvilPlayer, text) -> {
                                    // name is replaced only when renameWorld reports success, so
                                    // later lookups and permission nodes use the new name; on
                                    // failure the old one stays.
                                    if (worldService.renameWorld(name, text)) {
                                        name = text;
                                        Log.log(anvilPlayer, "World renamed!");
                                    } else {
                                        Log.error(anvilPlayer, "This world not exists or is broken!");
                                    }
                                    // Reopens the menu's inventory directly, without updateItems,
                                    // so lore that embeds the old name stays until the items are
                                    // next rebuilt.
                                    anvilPlayer.openInventory(getInventory());
                                    return AnvilGUI.Response.text("");
                                }
                        )
                        .item(new ItemStack(Material.PAPER))
                        .title("&3&lName:")
                        .plugin(BuildSystem.getInstance())
                        .open(player);
                return;
            }
            case 27:
                event.setCancelled(true);

                if (!(player.hasPermission("bs.physics") || player.hasPermission("bs." + name + ".physics") || player.hasPermission("bs." + name + ".physics.blockfade") || player.hasPermission("bs.physics.blockfade"))) {
                    Log.error(player, "You dont have permission!");
                    return;
                }

                worldService.setPhysic(name, PhysicType.BlockFade, !worldService.getPhysic(name, PhysicType.BlockFade));
                updateItems();
                return;
            case 33: {
                event.setCancelled(true);

                // No permission is checked before teleporting, and the menu is closed after the
                // call.
                worldService.teleport(player, name);
                player.closeInventory();
                return;
            }
            case 35:
                event.setCancelled(true);

                if (!(player.hasPermission("bs.delete") || player.hasPermission("bs." + name + ".delete"))) {
                    Log.error(player, "You dont have permission!");
                    return;
                }

                // The menu closes in both outcomes, so no button stays open for a world that was
                // just removed.
                if (worldService.removeWorld(name)) {
                    Log.log(player, "World removed!");
                } else {
                    Log.error(player, "This world not exists or is broken!");
                }
                player.closeInventory();
                return;
            case 40:
                event.setCancelled(true);
                worldService.openGUI(player);
                return;
        }
    }
}
