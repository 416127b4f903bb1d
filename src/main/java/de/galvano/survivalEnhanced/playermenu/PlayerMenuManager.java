/*
 * Builds and opens the nine-slot main player menu, with one named item for each enabled feature
 * among auto torch placing, waypoints and auto replanting.
 */
package de.galvano.survivalEnhanced.playermenu;

import de.galvano.survivalEnhanced.SurvivalEnhanced;
import de.galvano.survivalEnhanced.functionManager.Function;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerMenuManager {
    private SurvivalEnhanced plugin;
    public PlayerMenuManager(SurvivalEnhanced plugin) {
        this.plugin = plugin;
    }

    public void openPlayerMenu(Player player) {
        int currentIndex = 0;
        List<ItemStack> itemsToAdd = new ArrayList<ItemStack>();
        // Items are added in a fixed order and placed in consecutive slots from 0, so a disabled
        // feature moves the ones after it left. For example, with torch placing off, Waypoints
        // goes to slot 0 and Auto Replant Crops to slot 1.
        if(plugin.getFunctionManager().isFunctionEnabled(Function.AUTO_TORCH_PLACER)) {
            itemsToAdd.add(createMenuItem("§aToggle Torch Placer", Material.TORCH));
        }
        if(plugin.getFunctionManager().isFunctionEnabled(Function.WAYPOINTS)) {
            itemsToAdd.add(createMenuItem("§aWaypoints", Material.NAME_TAG));
        }
        if(plugin.getFunctionManager().isFunctionEnabled(Function.AUTO_REPLANT_CROPS)) {
            itemsToAdd.add(createMenuItem("§aAuto Replant Crops", Material.WHEAT));
        }
        // The inventory has no holder and is identified only by this title.
        Inventory inventory = plugin.getServer().createInventory(null, 9, Component.text("§cSurvival§eEnhanced §7Menu"));
        for (ItemStack item : itemsToAdd) {
            inventory.setItem(currentIndex,item);
            currentIndex++;
        }
        player.openInventory(inventory);
    }

    /**
     * Makes a single item of the given material whose display name is the given text, with its
     * section-sign colour codes kept inside the component text.
     */
    private ItemStack createMenuItem(String name, Material material) {
        ItemStack itemStack = new ItemStack(material);
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.displayName(Component.text(name));
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }
}
