/*
 * Keeps a crafting table's grid contents at the table's location between uses and lets only one
 * player use each table at a time. Closing a workbench copies its nine grid slots into
 * locationToInventoryMatrix and empties the grid. Opening it again puts those items back and drops
 * the saved entry. Breaking the table drops any saved items in the world. The three handlers share
 * the two collections and do nothing while KEEP_WORKBENCH_ITEMS is disabled.
 */
package de.galvano.survivalEnhanced.keepWorkbenchItems;

import de.galvano.survivalEnhanced.SurvivalEnhanced;
import de.galvano.survivalEnhanced.functionManager.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

public class CraftingTableListener implements Listener {

    private SurvivalEnhanced plugin;
    /**
     * Saved grid contents keyed by block location, written on close and removed again on reopen or
     * break, so each table has at most one saved list.
     */
    Map<Location, List<ItemStack>> locationToInventoryMatrix = new HashMap<>();
    /**
     * Locations whose workbench is open right now; an entry is added on open and removed on close
     * or when the block is broken.
     */
    List<Location> locationOfOpenWorkbenches = new ArrayList<>();

    public CraftingTableListener(SurvivalEnhanced plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryOpen(InventoryOpenEvent event)
    {
        if (plugin.getFunctionManager().isFunctionEnabled(Function.KEEP_WORKBENCH_ITEMS))
        {
            if (event.getInventory().getType() == InventoryType.WORKBENCH)
            {
                // A second opener of a table that is already listed goes to the else branch and is
                // refused, so two players never edit the same saved grid. For example, with A at a
                // table, B's open is cancelled until A closes.
                if (!locationOfOpenWorkbenches.contains(event.getInventory().getLocation()))
                {
                    locationOfOpenWorkbenches.add(event.getInventory().getLocation());
                    CraftingInventory inv = (CraftingInventory) event.getInventory();
                    Location invLoc = inv.getLocation();
                    if (locationToInventoryMatrix.containsKey(invLoc))
                    {
                        // The saved entry is removed here rather than read, so the items exist
                        // only in the live grid while it is open and the next close stores them
                        // again.
                        List<ItemStack> savedMatrix = locationToInventoryMatrix.remove(invLoc);
                        ItemStack[] matrix = new ItemStack[9];
                        for (int i = 0; i < savedMatrix.size(); i++)
                        {
                            // Null and zero-amount slots stay null in the fresh nine-slot array,
                            // which setMatrix treats as empty slots.
                            if (savedMatrix.get(i) != null && savedMatrix.get(i).getAmount() != 0)
                            {
                                matrix[i] = savedMatrix.get(i);
                            }
                        }
                        inv.setMatrix(matrix);
                    }
                }
                else
                {
                    // Cancelling keeps the second player's view from opening; the notice is sent
                    // both to chat and to the action bar.
                    event.setCancelled(true);
                    event.getPlayer().sendMessage("§cThis workbench is already opened by another player!");
                    event.getPlayer().sendActionBar(Component.text("§cThis workbench is already opened by another player!"));
                }
            }
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event)
    {
        if (plugin.getFunctionManager().isFunctionEnabled(Function.KEEP_WORKBENCH_ITEMS))
        {
            Logger logger = plugin.getServer().getLogger();
            if (event.getBlock().getType() == Material.CRAFTING_TABLE)
            {
                logger.info("break is Workbench");
                // Only a table with a saved grid drops anything; an open table's items are in its
                // live inventory, not in the map.
                if (locationToInventoryMatrix.containsKey(event.getBlock().getLocation()))
                {
                    List<ItemStack> itemStacks = locationToInventoryMatrix.get(event.getBlock().getLocation());
                    Location location = event.getBlock().getLocation();

                    locationToInventoryMatrix.remove(event.getBlock().getLocation());
                    locationOfOpenWorkbenches.remove(event.getBlock().getLocation());
                    for (ItemStack itemStack : itemStacks)
                    {
                        if (itemStack != null && itemStack.getAmount() > 0) {
                            event.getBlock().getWorld().dropItemNaturally(location, itemStack);
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event)
    {
        if (plugin.getFunctionManager().isFunctionEnabled(Function.KEEP_WORKBENCH_ITEMS))
        {
            if (event.getInventory().getType() == InventoryType.WORKBENCH)
            {
                locationOfOpenWorkbenches.remove(event.getInventory().getLocation());
                CraftingInventory inv = (CraftingInventory) event.getInventory();
                Location invLoc = inv.getLocation();
                // If the block at this location is no longer a crafting table, nothing is saved
                // and the grid is left as it is.
                if (invLoc.getBlock().getType() != Material.CRAFTING_TABLE) return;

                // The grid array is copied into a new list, so clearing the inventory below cannot
                // empty the saved entry.
                List<ItemStack> matrixToSave = new ArrayList<ItemStack>(Arrays.asList(inv.getMatrix()));
                locationToInventoryMatrix.put(invLoc, matrixToSave);
                // The grid is emptied after the copy, so the items are held only in the saved list
                // until the table is opened again.
                event.getInventory().clear();
            }
        }
    }
}
