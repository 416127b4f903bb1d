// Stand-in for the Paper 1.21.4 API (not Paper): only the members SurvivalEnhanced, its example and tests call.
package org.bukkit.inventory;

@Deprecated
public interface AnvilInventory extends Inventory {
    int getRepairCost();

    void setRepairCost(int levels);

    int getRepairCostAmount();

    void setRepairCostAmount(int amount);

    int getMaximumRepairCost();

    void setMaximumRepairCost(int levels);
}
