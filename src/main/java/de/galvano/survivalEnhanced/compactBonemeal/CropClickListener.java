package de.galvano.survivalEnhanced.compactBonemeal;

import de.galvano.survivalEnhanced.SurvivalEnhanced;
import de.galvano.survivalEnhanced.functionManager.Function;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CropClickListener implements Listener {
    private SurvivalEnhanced plugin;

    public CropClickListener(SurvivalEnhanced plugin) {
        this.plugin = plugin;
    }

    /**
     * A right click on a growing crop with a bone block in the main hand grows it fully and uses one bone block.
     */
    @EventHandler
    public void onCropClick(PlayerInteractEvent event) {
        // The function switch is read on every click, so turning the function off takes effect at
        // once without unregistering this listener.
        if (!plugin.getFunctionManager().isFunctionEnabled(Function.COMPACT_BONEMEAL)) {
            return;
        }
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        PlayerInventory inventory = event.getPlayer().getInventory();
        ItemStack hand = inventory.getItemInMainHand();
        if (hand.getType() != Material.BONE_BLOCK) {
            return;
        }
        Block block = event.getClickedBlock();
        // Only a crop below its maximum age is grown. On a ripe crop the event is left alone, so
        // no bone block is used and placing goes ahead as normal.
        if (block.getBlockData() instanceof Ageable ageable && ageable.getAge() < ageable.getMaximumAge()) {
            ageable.setAge(ageable.getMaximumAge());
            block.setBlockData(ageable);
            // A stack of 2 bone blocks is left with 1.
            hand.setAmount(hand.getAmount() - 1);
            inventory.setItemInMainHand(hand);
            // the bone block is not placed
            event.setCancelled(true);
        }
    }
}
