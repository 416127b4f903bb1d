// Stand-in for the Paper 1.21.4 API (not Paper): only the members SurvivalEnhanced, its example and tests call.
package org.bukkit.inventory;

/** What owns an inventory: the plug-in's GUIs have none. */
public interface InventoryHolder {
}
