/*
 * Places torches at the feet of opted-in players who walk through dark spots, using torches from
 * their off hand. A repeating task started in the constructor scans the torchPlacers list every 5
 * ticks. It skips offline players, players without torches, and spots that are already lit or too
 * close to the last torch; otherwise it places one torch and records its location in
 * lastTorchPlaced. toggleTorchPlacer adds or removes a player, clears that player's last location
 * and writes the new state to the torch placer config under the player's name.
 */
package de.galvano.survivalEnhanced.automaticTorchPlacer;

import de.galvano.survivalEnhanced.SurvivalEnhanced;
import de.galvano.survivalEnhanced.functionManager.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class AutomaticTorchPlacerManager {
    private final SurvivalEnhanced plugin;
    private final List<Player> torchPlacers = new ArrayList<>();
    /**
     * Keyed by player UUID; an absent entry means no distance limit applies to that player's next
     * torch.
     */
    private final Map<UUID, Location> lastTorchPlaced = new HashMap<>();
    private static final double MIN_DISTANCE_BETWEEN_TORCHES = 6.0;

    public AutomaticTorchPlacerManager(SurvivalEnhanced plugin) {
        this.plugin = plugin;

        new BukkitRunnable() {
            @Override
            public void run() {
                if(!plugin.getFunctionManager().isFunctionEnabled(Function.AUTO_TORCH_PLACER)) return;
                for (Player player : torchPlacers) {
                    if(!player.isOnline()) continue;
                    ItemStack offHand = player.getInventory().getItemInOffHand();

                    if (offHand.getType() != Material.TORCH || offHand.getAmount() <= 0) continue;

                    Location currentLoc = player.getLocation();
                    Block standingOn = currentLoc.getBlock().getRelative(BlockFace.DOWN);
                    // standingOn is the block under the player's feet and placeAt is the block the
                    // feet occupy, so the torch goes where the player stands.
                    Block placeAt = standingOn.getRelative(BlockFace.UP);

                    // Skip if block already lit
                    if (placeAt.getLightLevel() >= 8) continue;

                    // Check distance to last placed torch
                    Location lastPlaced = lastTorchPlaced.get(player.getUniqueId());
                    // Distances are compared squared to avoid a square root. With a 6-block
                    // minimum the threshold is 36, so a player 5 blocks from the last torch (25)
                    // is skipped, while one 7 blocks away (49) may get a new one. A torch in
                    // another world never blocks placement.
                    if (lastPlaced != null &&
                        lastPlaced.getWorld().equals(currentLoc.getWorld()) &&
                        lastPlaced.distanceSquared(currentLoc) < (MIN_DISTANCE_BETWEEN_TORCHES * MIN_DISTANCE_BETWEEN_TORCHES)) {
                        continue;
                    }

                    // Check if current position is valid
                    if (placeAt.getType() == Material.AIR &&
                        standingOn.getType().isSolid() && placeAt.getRelative(BlockFace.DOWN).getType().isSolid()
                        && placeAt.getRelative(BlockFace.DOWN).getType() != Material.SHORT_GRASS
                    ) {
                        // Place torch and reduce item
                        placeAt.setType(Material.TORCH);
                        offHand.setAmount(offHand.getAmount() - 1);
                        player.getInventory().setItemInOffHand(offHand);

                        // Update last placed
                        lastTorchPlaced.put(player.getUniqueId(), placeAt.getLocation());

                        // Play sound
                        player.playSound(currentLoc, Sound.BLOCK_WOOD_PLACE, 0.6f, 1.2f);
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, 5L); // Run every 5 ticks
    }

    /**
     * Returns the field itself rather than a copy, so the join listener can add players to it
     * directly.
     */
    public List<Player> getTorchPlacers() {
        return torchPlacers;
    }

    public void toggleTorchPlacer(Player player) {
        if (torchPlacers.contains(player)) {
            torchPlacers.remove(player);
            lastTorchPlaced.remove(player.getUniqueId());
            player.sendActionBar(Component.text("Torch placer disabled").color(TextColor.color(200, 92, 85)));
            player.playSound(player.getLocation(), Sound.BLOCK_STONE_BUTTON_CLICK_OFF, 1f, 1f);
        } else {
            torchPlacers.add(player);
            lastTorchPlaced.remove(player.getUniqueId()); // mark as never placed
            player.sendActionBar(Component.text("Torch placer enabled").color(TextColor.color(74, 200, 101)));
            player.playSound(player.getLocation(), Sound.BLOCK_STONE_BUTTON_CLICK_ON, 1f, 1f);
        }
        plugin.getTorchPlacerConfig().set(player.getName(), torchPlacers.contains(player));
    }
}
