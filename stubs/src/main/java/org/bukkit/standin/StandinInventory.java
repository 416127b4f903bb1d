// Stand-in for the Paper server's inventories (not Paper): chests, a player's inventory (main hand in slot 0,
// off hand in slot 40), crafting tables (result in slot 0, grid in slots 1 to 9) and anvils.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandinInventory implements PlayerInventory, CraftingInventory, AnvilInventory {
    private static final int MAX_STACK_SIZE = 64;
    private static final int OFF_HAND = 40;

    private final InventoryType type;
    private final ItemStack[] items;
    private final Component title;
    private final Location location;
    final List<StandinPlayer> viewers = new ArrayList<>();
    private int repairCost;
    private int repairCostAmount;
    private int maximumRepairCost = 40;

    public StandinInventory(InventoryType type, int size, Component title, Location location) {
        this.type = type;
        this.items = new ItemStack[size];
        this.title = title;
        this.location = location;
    }

    String getTitle() {
        return LegacyComponentSerializer.legacySection().serialize(title);
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    /** The item in that slot; null where it is empty (an amount of 0 empties it). */
    @Override
    public ItemStack getItem(int index) {
        ItemStack item = items[index];
        return item == null || item.getAmount() <= 0 ? null : item;
    }

    @Override
    public void setItem(int index, ItemStack item) {
        // The stack itself is stored, so later changes to it show in the slot; Paper stores a
        // copy.
        items[index] = item;
    }

    @Override
    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[items.length];
        Arrays.setAll(contents, this::getItem);
        return contents;
    }

    @Override
    public void clear() {
        Arrays.fill(items, null);
    }

    /** Stacks each item onto the same items first, then into empty slots; returns what did not fit. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            int amount = stacks[i].getAmount();
            for (boolean intoEmpty : new boolean[] {false, true}) {
                for (int slot = 0; slot < items.length && amount > 0; slot++) {
                    ItemStack item = getItem(slot);
                    if (item == null && intoEmpty) {
                        item = stacks[i].clone();
                        item.setAmount(0);
                        items[slot] = item;
                    }
                    if (stacks[i].isSimilar(item)) {
                        // Every item stacks to 64 here, unlike Paper, which uses the item's own
                        // maximum, such as 16 for ender pearls.
                        int moved = Math.min(amount, MAX_STACK_SIZE - item.getAmount());
                        item.setAmount(item.getAmount() + moved);
                        amount -= moved;
                    }
                }
            }
            putLeftOver(leftOver, i, stacks[i], amount);
        }
        return leftOver;
    }

    /** Takes each item's amount from the same items; returns what was missing. */
    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            int amount = stacks[i].getAmount();
            for (int slot = 0; slot < items.length && amount > 0; slot++) {
                ItemStack item = getItem(slot);
                if (stacks[i].isSimilar(item)) {
                    int taken = Math.min(amount, item.getAmount());
                    item.setAmount(item.getAmount() - taken);
                    amount -= taken;
                }
            }
            putLeftOver(leftOver, i, stacks[i], amount);
        }
        return leftOver;
    }

    private static void putLeftOver(HashMap<Integer, ItemStack> leftOver, int index, ItemStack stack, int amount) {
        if (amount > 0) {
            ItemStack rest = stack.clone();
            rest.setAmount(amount);
            leftOver.put(index, rest);
        }
    }

    @Override
    public boolean containsAtLeast(ItemStack item, int amount) {
        return Arrays.stream(getContents()).filter(item::isSimilar).mapToInt(ItemStack::getAmount).sum() >= amount;
    }

    @Override
    public int close() {
        List<StandinPlayer> closing = new ArrayList<>(viewers);
        closing.forEach(StandinPlayer::closeInventory);
        return closing.size();
    }

    @Override
    public ItemStack getItemInMainHand() {
        return itemOrAir(0);
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
        items[0] = item;
    }

    @Override
    public ItemStack getItemInOffHand() {
        return itemOrAir(OFF_HAND);
    }

    @Override
    public void setItemInOffHand(ItemStack item) {
        items[OFF_HAND] = item;
    }

    private ItemStack itemOrAir(int slot) {
        ItemStack item = getItem(slot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    @Override
    public ItemStack[] getMatrix() {
        return Arrays.copyOfRange(getContents(), 1, 10);
    }

    @Override
    public void setMatrix(ItemStack[] contents) {
        System.arraycopy(contents, 0, items, 1, contents.length);
    }

    @Override
    public int getRepairCost() {
        return repairCost;
    }

    @Override
    public void setRepairCost(int levels) {
        repairCost = levels;
    }

    @Override
    public int getRepairCostAmount() {
        return repairCostAmount;
    }

    @Override
    public void setRepairCostAmount(int amount) {
        repairCostAmount = amount;
    }

    @Override
    public int getMaximumRepairCost() {
        return maximumRepairCost;
    }

    @Override
    public void setMaximumRepairCost(int levels) {
        maximumRepairCost = levels;
    }
}
