package de.galvano.survivalEnhanced.functionManager;

import de.galvano.survivalEnhanced.SurvivalEnhanced;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FunctionManager {

    private SurvivalEnhanced plugin; // The main plugin instance.

    /**
     * List of all enabled functions.
     */
    List<Function> enabledFunctions = new ArrayList<>();

    public FunctionManager(SurvivalEnhanced plugin) {
        this.plugin = plugin;
    }

    /**
     * Checks if a function is enabled.
     *
     * @param function The function to check.
     * @return True if the function is enabled, false otherwise.
     */
    public boolean isFunctionEnabled(Function function) {
        return enabledFunctions.contains(function);
    }

    /**
     * Enables a function.
     *
     * @param function The function to enable.
     */
    public void enableFunction(Function function) {
        enabledFunctions.add(function);
    }

    /**
     * Disables a function.
     *
     * @param function The function to disable.
     */
    public void disableFunction(Function function) {
        enabledFunctions.remove(function);
    }

    /**
     * Creates an inventory for the function manager.\n<br>
     * The inventory contains all functions and their status (enabled or disabled).\n<br>
     * Clicking on a function toggles it.
     *
     * @return The inventory.
     */
    Inventory createFunctionManagerInventory() {
        Inventory gui = plugin.getServer().createInventory(null, 18, "§cSurvival§eEnhanced §7Functions");

        gui.setItem( 0, createFunctionItem("§aAnvil Level Limiter", Material.ANVIL, Function.ANVIL_LEVEL_LIMITER));
        gui.setItem( 1, createFunctionItem("§aKeep Workbench Items", Material.CRAFTING_TABLE, Function.KEEP_WORKBENCH_ITEMS));
        gui.setItem( 2, createFunctionItem("§aCompact Bonemeal", Material.BONE_BLOCK, Function.COMPACT_BONEMEAL));
        gui.setItem( 3, createFunctionItem("§aAuto Open Connected Doors", Material.OAK_DOOR, Function.AUTO_OPEN_CONNECTED_DOORS));
        gui.setItem( 4, createFunctionItem("§aAuto Replace Saplings", Material.OAK_SAPLING, Function.AUTO_REPLACE_SAPLING));
        gui.setItem( 5, createFunctionItem("§aAuto Torch Placer", Material.TORCH, Function.AUTO_TORCH_PLACER));
        gui.setItem( 6, createFunctionItem("§aWaypoints", Material.NAME_TAG, Function.WAYPOINTS));
        gui.setItem( 7, createFunctionItem("§aBetter Sleep", Material.RED_BED, Function.BETTER_SLEEP));
        gui.setItem( 8, createFunctionItem("§aAuto Replant Crops", Material.WHEAT, Function.AUTO_REPLANT_CROPS));
        gui.setItem( 9, createFunctionItem("§aBreadcrumb Trails", Material.LEATHER_BOOTS, Function.BREADCRUMB));

        return gui;
    }

    /**
     * Creates an item for a function.
     *
     * @param displayName The display name of the item.
     * @param itemMaterial The material of the item.
     * @param function The function of the item.
     * @return The item.
     */
    private ItemStack createFunctionItem(String displayName, Material itemMaterial, Function function) {
        ItemStack item = new ItemStack(itemMaterial, 1);

        ItemMeta itemMeta = item.getItemMeta();
        itemMeta.setDisplayName(displayName);

        // lore should contain if the function is enabled or not and a button to enable/disable
        String loreFunctionActive;
        String toggleFunctionText;

        if (plugin.getFunctionManager().isFunctionEnabled(function)) {
            loreFunctionActive = "§aActive";
            toggleFunctionText = "§cDeactivate";
        } else {
            loreFunctionActive = "§cInactive";
            toggleFunctionText = "§aActivate";
        }

        itemMeta.lore(List.of(
                Component.text("§eThis function is " + loreFunctionActive),
                Component.text("§eClick to " + toggleFunctionText)
        ));

        item.setItemMeta(itemMeta);

        return item;
    }
}
