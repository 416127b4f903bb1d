// Stand-in for the Paper 1.21.4 API (not Paper): only the members SurvivalEnhanced, its example and tests call.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    InventoryType getType();

    Location getLocation();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    HashMap<Integer, ItemStack> removeItem(ItemStack... items);

    boolean containsAtLeast(ItemStack item, int amount);

    ItemStack[] getContents();

    void clear();

    /** Closes this inventory for everyone viewing it; returns how many that were. */
    int close();
}
