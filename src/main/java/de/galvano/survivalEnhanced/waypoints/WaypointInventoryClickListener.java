/*
 * Drives the waypoint menus by reacting to clicks, telling them apart by their titles serialized
 * to legacy section-sign text. The main menu opens the add prompt, the remove list, the navigation
 * list or the player menu. The navigation and remove lists map a clicked paper item to a waypoint
 * name by removing the two-character colour prefix. Adding a waypoint from the main menu sends a
 * chat prompt and stores the player in playersToCatchMessage. onChat then takes that player's next
 * non-empty message as the name.
 */
package de.galvano.survivalEnhanced.waypoints;

import de.galvano.survivalEnhanced.SurvivalEnhanced;

import io.papermc.paper.event.player.ChatEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WaypointInventoryClickListener implements Listener {
    private SurvivalEnhanced plugin;
    /**
     * Players waiting to type a waypoint name, filled by handleAddWaypointClick and emptied per
     * player by onChat.
     */
    private List<Player> playersToCatchMessage;

    public WaypointInventoryClickListener(SurvivalEnhanced plugin) {
        this.plugin = plugin;
        playersToCatchMessage = new ArrayList<Player>();
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        String title = LegacyComponentSerializer.legacySection().serialize(event.getView().title());
        // The prefix check matches all four waypoint menus, so every click in them is cancelled
        // before any branch runs and items cannot be taken out.
        if (title.startsWith("§cSurvival§eEnhanced §7Waypoints")) event.setCancelled(true);
        if(title.equals("§cSurvival§eEnhanced §7Waypoints - Navigate")) {
            if (event.getCurrentItem() == null) return;
            if (!event.getCurrentItem().hasItemMeta() || !event.getCurrentItem().getItemMeta().hasDisplayName()) return;
            String displayName = LegacyComponentSerializer.legacySection().serialize(Objects.requireNonNull(event.getCurrentItem().getItemMeta().displayName()));
            if (displayName == null) return;
            WaypointManager waypointManager = plugin.getWaypointManager();
            // The stop entry is checked first, so it never reaches the name lookup below.
            if (displayName.equals("§cStop Navigation")) {
                waypointManager.stopNavigation((Player) event.getWhoClicked());
                event.setCancelled(true);
                event.getInventory().close();
                event.getWhoClicked().sendActionBar(Component.text("§cStopped Navigation"));
                return;
            }
            // Removes the two-character colour code from the name, for example "§aHome" becomes
            // "Home".
            String waypointName = displayName.substring(2);

            Location waypoint = waypointManager.getWaypoint((Player) event.getWhoClicked(), waypointName);
            // A name that is not one of this player's waypoints leaves the menu open and starts
            // nothing.
            if (waypoint == null) return;

            waypointManager.startNavigation((Player) event.getWhoClicked(), waypointName);
            event.setCancelled(true);
            event.getInventory().close();
            event.getWhoClicked().sendActionBar(Component.text("§aNavigating to "+waypointName));
        }
        else if(title.equals("§cSurvival§eEnhanced §7Waypoints")) {
            if (event.getCurrentItem() == null) return;
            if (!event.getCurrentItem().hasItemMeta() || !event.getCurrentItem().getItemMeta().hasDisplayName()) return;
            String displayName = LegacyComponentSerializer.legacySection().serialize(Objects.requireNonNull(event.getCurrentItem().getItemMeta().displayName()));
            if (displayName == null) return;
            if (displayName.equals("§aAdd Waypoint")) {
                event.setCancelled(true);
                event.getInventory().close();
                handleAddWaypointClick(event, plugin);
            }
            else if (displayName.equals("§cRemove Waypoint")) {
                event.setCancelled(true);
                event.getInventory().close();
                handleRemoveWaypointClick(event, plugin);
            }
            else if(displayName.equals("§aNavigate to Waypoint")) {
                // This entry needs no cancel of its own, since the prefix check above already
                // cancelled the click.
                plugin.getWaypointManager().openWaypointMenu((Player) event.getWhoClicked());
            }
            else if(displayName.equals("§cBack")) {
                event.setCancelled(true);
                event.getInventory().close();
                plugin.getPlayerMenuManager().openPlayerMenu((Player) event.getWhoClicked());
            }
        }
        else if(title.equals("§cSurvival§eEnhanced §7Waypoints - Add")) {
            if (event.getCurrentItem() == null) return;
            if (event.getCurrentItem().getType() == Material.PAPER) {

                String displayName = LegacyComponentSerializer.legacySection().serialize(Objects.requireNonNull(event.getCurrentItem().getItemMeta().displayName()));
                // Only the prompt text is removed; a paper item whose name is exactly the prompt
                // leaves an empty name and gets the error below.
                String name = displayName.replace("§aEnter waypoint name:", "");
                if(name.isEmpty()) {
                    event.getInventory().close();
                    event.getWhoClicked().sendActionBar(Component.text("§cName cannot be empty"));
                    return;
                }
                plugin.getWaypointManager().addWaypoint((Player) event.getWhoClicked(), name, event.getWhoClicked().getLocation());
                event.getInventory().close();
                event.getWhoClicked().sendActionBar(Component.text("§aAdded Waypoint"));
                event.setCancelled(true);

            }
        }
        else if(title.equals("§cSurvival§eEnhanced §7Waypoints - Remove")){
            if (event.getCurrentItem() == null) return;
            if(event.getCurrentItem().getType() == Material.PAPER) {

                String displayName = LegacyComponentSerializer.legacySection().serialize(Objects.requireNonNull(event.getCurrentItem().getItemMeta().displayName()));
                // The remove list names items "§a" plus the waypoint name, so dropping two
                // characters gives the waypoint name back.
                String name = displayName.substring(2);

                plugin.getWaypointManager().removeWaypoint((Player) event.getWhoClicked(), name);
                event.getInventory().close();
                event.getWhoClicked().sendActionBar(Component.text("§aRemoved Waypoint"));
                event.setCancelled(true);

            }
            else if(event.getCurrentItem().getType() == Material.ARROW) {
                Component component = event.getCurrentItem().getItemMeta().displayName();
                String displayName = LegacyComponentSerializer.legacySection().serialize(Objects.requireNonNull(component));
                if(displayName.equals("§cBack")) {
                    event.setCancelled(true);
                    event.getInventory().close();
                    plugin.getWaypointManager().openSubMenu((Player) event.getWhoClicked());
                }
            }
        }
    }
    public void handleRemoveWaypointClick(InventoryClickEvent event, SurvivalEnhanced plugin) {

            // Lists the player's waypoints as paper items in a nine-slot menu, filling the first
            // free slots in order.
            Inventory inventoryToOpen = plugin.getServer().createInventory(null, 9, "§cSurvival§eEnhanced §7Waypoints - Remove");
            for (String s : plugin.getWaypointManager().getAllWaypoints((Player) event.getWhoClicked())) {
                ItemStack itemToAdd = new ItemStack(Material.PAPER);
                ItemMeta itemMeta = itemToAdd.getItemMeta();
                itemMeta.displayName(Component.text("§a" + s));
                itemToAdd.setItemMeta(itemMeta);
                inventoryToOpen.addItem(itemToAdd);
            }
        // The back arrow is put into slot 8 after the waypoints are added.
        ItemStack backItem = new ItemStack(Material.ARROW);
        ItemMeta backItemMeta = backItem.getItemMeta();
        backItemMeta.displayName(Component.text("§cBack"));
        backItem.setItemMeta(backItemMeta);
        inventoryToOpen.setItem(8, backItem);
            event.getWhoClicked().openInventory(inventoryToOpen);
    }
    public void handleAddWaypointClick(InventoryClickEvent event, SurvivalEnhanced plugin) {
        Player player = (Player) event.getWhoClicked();
        player.sendMessage(Component.text("§eType your waypoint name in the chat or type \"cancel\" to cancel."));
        // The menu has already been closed by the caller; the name comes from the player's next
        // chat message, handled in onChat.
        playersToCatchMessage.add(player);
    }

    @EventHandler
    public void onChat(ChatEvent event) {
        Player player = event.getPlayer();
        Component message = event.message();
        String readableMessage = LegacyComponentSerializer.legacySection().serialize(Objects.requireNonNull(message));
        // An empty message is ignored, and the player stays in the waiting list.
        if(readableMessage.isEmpty()) return;
        if (playersToCatchMessage.contains(player)) {
            // The comparison is exact and case-sensitive, so only "cancel" aborts; any other text
            // becomes the waypoint name.
            if (readableMessage.equals("cancel")) {
                playersToCatchMessage.remove(player);
                player.sendMessage(Component.text("§ccancelled waypoint creation."));

                // Cancelling the chat event keeps the reply out of public chat, here and after a
                // successful add.
                event.setCancelled(true);
                return;
            }
            playersToCatchMessage.remove(player);
            // The waypoint is stored at where the player stands when the message arrives, not
            // where they were when they clicked Add.
            plugin.getWaypointManager().addWaypoint(player, readableMessage, player.getLocation());
            player.closeInventory();
            player.sendActionBar(Component.text("§aAdded Waypoint"));
            event.setCancelled(true);
            player.sendMessage(Component.text("§aWaypoint " + readableMessage + " added."));
        }
    }
}
