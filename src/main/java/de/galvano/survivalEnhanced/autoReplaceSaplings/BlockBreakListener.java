/*
 * Replants a sapling when a player breaks one of eight log types. The break handler checks the
 * global feature switch, picks the sapling that matches the log and hands both to handleReplace.
 * handleReplace inspects the inventory and the two blocks beneath the broken log, places the
 * sapling, and then takes one from the player's stacks.
 */
package de.galvano.survivalEnhanced.autoReplaceSaplings;

import de.galvano.survivalEnhanced.SurvivalEnhanced;
import de.galvano.survivalEnhanced.functionManager.Function;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.jetbrains.annotations.Nullable;

public class BlockBreakListener implements Listener {
    private SurvivalEnhanced plugin;

    public BlockBreakListener(SurvivalEnhanced plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        if(!plugin.getFunctionManager().isFunctionEnabled(Function.AUTO_REPLACE_SAPLING)) {
            return;
        }

        // Any block type not listed here, including other kinds of log, matches no case, and the
        // event passes through untouched.
        switch (event.getBlock().getType()) {
            case ACACIA_LOG:
                handleReplace(Material.ACACIA_SAPLING, Material.ACACIA_LOG, event);
                break;
            case DARK_OAK_LOG:
                handleReplace(Material.DARK_OAK_SAPLING, Material.DARK_OAK_LOG, event);
                break;
            case JUNGLE_LOG:
                handleReplace(Material.JUNGLE_SAPLING, Material.JUNGLE_LOG, event);
                break;
            case OAK_LOG:
                handleReplace(Material.OAK_SAPLING, Material.OAK_LOG, event);
                break;
            case SPRUCE_LOG:
                handleReplace(Material.SPRUCE_SAPLING, Material.SPRUCE_LOG, event);
                break;
            case PALE_OAK_LOG:
                handleReplace(Material.PALE_OAK_SAPLING, Material.PALE_OAK_LOG, event);
                break;
            case BIRCH_LOG:
                handleReplace(Material.BIRCH_SAPLING, Material.BIRCH_LOG, event);
                break;
            case CHERRY_LOG:
                handleReplace(Material.CHERRY_SAPLING, Material.CHERRY_LOG, event);
                break;
        }
    }

    /**
     * Lowers the amount of the first stack of the given material by one and then stops. A player
     * holding several sapling stacks loses one item from the earliest matching slot only; if no
     * stack matches, nothing changes.
     */
    private void removeItemOutOfInventory(Material material, PlayerInventory inventory) {
        @Nullable ItemStack[] itemStackList = inventory.getContents();
        if (itemStackList != null) {
            for (int i = 0; i < itemStackList.length; i++) {
                if (itemStackList[i] != null && itemStackList[i].getType() == material) {
                    itemStackList[i].setAmount(itemStackList[i].getAmount() - 1);
                    break;
                }
            }
        }
    }

    private void handleReplace(Material sapling, Material log, BlockBreakEvent event) {
        PlayerInventory inventory = event.getPlayer().getInventory();
        Block blockBelow = getBlockBelow(event.getBlock());
        Block twoBlocksBelow = blockBelow.getRelative(BlockFace.DOWN);

        // All three tests must hold: the player owns at least one sapling of the matching kind,
        // the block directly under the broken log is air, and the block under that is grass or
        // dirt. Example: breaking a log at height 70, with air at 69 and grass at 68, plants the
        // sapling at 69.
        if(Arrays.stream(inventory.getContents()).anyMatch(x -> x != null && x.getType() == sapling) &&
           getBlockBelow(event.getBlock()).getType() == Material.AIR &&
           (twoBlocksBelow.getType() == Material.GRASS_BLOCK || twoBlocksBelow.getType() == Material.DIRT)) {
            blockBelow.setType(sapling);
            removeItemOutOfInventory(sapling, inventory);
        }
    }

    private Block getBlockBelow(Block block) {
        return block.getRelative(BlockFace.DOWN);
    }

}
