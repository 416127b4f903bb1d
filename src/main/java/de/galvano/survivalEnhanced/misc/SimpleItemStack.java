/*
 * Holds an item's type, amount and meta in plain fields; when the item is null, has a null type or
 * meta, or has amount 0, the constructor returns early and leaves material and meta null and
 * amount 0.
 */
package de.galvano.survivalEnhanced.misc;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SimpleItemStack {

    Material material;
    int amount;

    ItemMeta meta;

    public SimpleItemStack(ItemStack item)
    {
        if(item == null || item.getType() == null || item.getAmount() == 0 || item.getItemMeta() == null)
        {
            return;
        }
        this.material = item.getType();
        this.amount = item.getAmount();
        this.meta = item.getItemMeta();
    }

    public int getAmount()
    {
        return this.amount;
    }
    public Material getMaterial()
    {
        return this.material;
    }
}
