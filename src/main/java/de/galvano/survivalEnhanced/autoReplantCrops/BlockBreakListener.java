/*
 * Replants fully grown crops for players who have switched the feature on for themselves.
 * togglePlayer flips a player's membership in an in-memory list and confirms it with an action-bar
 * message and a click sound. The break handler needs both the global function flag and that
 * membership. It then maps the crop to the item that replants it and, if the crop is at maximum
 * age and the player carries that item, schedules the replant one tick later.
 */
package de.galvano.survivalEnhanced.autoReplantCrops;

import de.galvano.survivalEnhanced.SurvivalEnhanced;
import de.galvano.survivalEnhanced.functionManager.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class BlockBreakListener implements Listener {
    private SurvivalEnhanced plugin;
    /**
     * Holds the players who opted in; it lives only in this listener instance and is changed only
     * through togglePlayer.
     */
    private List<Player> activePlayers = new ArrayList<>();

    public void togglePlayer(Player player) {
        if (activePlayers.contains(player)) {
            activePlayers.remove(player);
            player.sendActionBar(Component.text("Replant crops disabled").color(TextColor.color(200, 92, 85)));
            player.playSound(player.getLocation(), Sound.BLOCK_STONE_BUTTON_CLICK_OFF, 1f, 1f);
        } else {
            activePlayers.add(player);
            player.sendActionBar(Component.text("Replant crops enabled").color(TextColor.color(74, 200, 101)));
            player.playSound(player.getLocation(), Sound.BLOCK_STONE_BUTTON_CLICK_ON, 1f, 1f);
        }
    }

    public BlockBreakListener(SurvivalEnhanced plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        if(!plugin.getFunctionManager().isFunctionEnabled(Function.AUTO_REPLANT_CROPS)) {
            return;
        }
        Player player = event.getPlayer();
        Block block = event.getBlock();
        Material blockType = block.getType();

        if(!activePlayers.contains(player)) {
            return;
        }

        // Mapping for seeds/drops
        Map<Material, Material> cropToSeed = new HashMap<>();
        cropToSeed.put(Material.WHEAT, Material.WHEAT_SEEDS);
        cropToSeed.put(Material.BEETROOTS, Material.BEETROOT_SEEDS);
        cropToSeed.put(Material.CARROTS, Material.CARROT);
        cropToSeed.put(Material.POTATOES, Material.POTATO);
        cropToSeed.put(Material.NETHER_WART, Material.NETHER_WART);
        cropToSeed.put(Material.PITCHER_CROP, Material.PITCHER_POD);
        cropToSeed.put(Material.TORCHFLOWER_CROP, Material.TORCHFLOWER_SEEDS);

        if (!cropToSeed.containsKey(blockType)) {
            return;
        }

        Material seed = cropToSeed.get(blockType);

        // Only Ageable crops are considered, and only at their maximum age, so a partly grown crop
        // such as wheat at age 6 of 7 breaks normally with no replant and no seed taken.
        if (block.getBlockData() instanceof Ageable ageable) {
            // Only replant if fully grown and player has the seed
            if (ageable.getAge() == ageable.getMaximumAge()) {
                if (player.getInventory().containsAtLeast(new ItemStack(seed), 1)) {
                    // The event fires while the crop is still in place, so setting the block here
                    // would be undone when the break completes. Waiting one tick lets the break
                    // and its drops finish first, and then a fresh crop is put back.
                    Bukkit.getScheduler().runTaskLater(plugin, () -> {
                        // Replace the block with a new crop at age 0
                        block.setType(blockType);
                        BlockData newData = block.getBlockData();
                        if (newData instanceof Ageable newAgeable) {
                            newAgeable.setAge(0);
                            block.setBlockData(newAgeable);
                        }
                        // One replanting item is removed per replant, after the crop has been
                        // reset.
                        player.getInventory().removeItem(new ItemStack(seed, 1));
                    }, 1L); // next tick
                }
            }
        }
    }
}
