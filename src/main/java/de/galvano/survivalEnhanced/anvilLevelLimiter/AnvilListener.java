/*
 * Raises the anvil's repair cost cap and clamps displayed costs to 35 levels. Open anvil
 * inventories are tracked in a list: they are added on open and removed on close. A synchronous
 * task repeating every 5 ticks walks that list and adjusts each anvil, but only while
 * ANVIL_LEVEL_LIMITER is enabled. Because the task and the event handlers all run on the main
 * thread, they share the list without further coordination.
 */
package de.galvano.survivalEnhanced.anvilLevelLimiter;

import de.galvano.survivalEnhanced.SurvivalEnhanced;
import de.galvano.survivalEnhanced.functionManager.Function;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.AnvilInventory;

public class AnvilListener implements Listener {

    private SurvivalEnhanced plugin;
    /**
     * Holds each open anvil inventory at most once, because onAnvilOpen checks contains before
     * adding.
     */
    private List<AnvilInventory> anvilInventoriesToUpdate;

    public AnvilListener(SurvivalEnhanced plugin) {
        anvilInventoriesToUpdate = new ArrayList<AnvilInventory>();

        this.plugin = plugin;

        updateAnvilInventories(plugin);
    }

    private void updateAnvilInventories(SurvivalEnhanced plugin) {
        // Starts with no delay and repeats every 5 ticks, which is four runs a second at 20 TPS.
        // The enabled check runs on every pass, so turning the function off stops the clamping
        // without cancelling the task.
        plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
            if(!plugin.getFunctionManager().isFunctionEnabled(Function.ANVIL_LEVEL_LIMITER))
                return;

            for(AnvilInventory anvilInventory : anvilInventoriesToUpdate) {
                // Lifting the maximum to Integer.MAX_VALUE stops the vanilla cap from blocking the
                // repair. The clamp below then caps the cost the player pays.
                anvilInventory.setMaximumRepairCost(Integer.MAX_VALUE);
                // If either value is above 35, both are set to 35. For example, a cost of 42
                // becomes 35, while a cost of 30 is left alone.
                if(anvilInventory.getRepairCost() > 35 || anvilInventory.getRepairCostAmount() > 35) {
                    anvilInventory.setRepairCost(35);
                    anvilInventory.setRepairCostAmount(35);
                }
            }
        }, 0, 5);
    }

    @EventHandler
    public void onAnvilOpen(InventoryOpenEvent event) {
        // The ANVIL type check comes before the cast to AnvilInventory.
        if(event.getInventory().getType() == InventoryType.ANVIL && !anvilInventoriesToUpdate.contains(event.getInventory())) {
            anvilInventoriesToUpdate.add((AnvilInventory) event.getInventory());
        }
    }

    @EventHandler
    public void onAnvilClose(InventoryCloseEvent event) {
        if(event.getInventory().getType() == InventoryType.ANVIL) {
            AnvilInventory anvilInventory = (AnvilInventory) event.getInventory();
            anvilInventoriesToUpdate.remove(anvilInventory);
        }
    }
}
