/*
 * When a player right-clicks a wooden or nether-wood door without sneaking, and
 * AUTO_OPEN_CONNECTED_DOORS is enabled, this sets the clicked door and every listed door touching
 * one of its six faces to one shared state. That target state is the inverse of the clicked door's
 * state at the moment of the click. Neighbors are found only one block away, with no further
 * spreading. Each changed block is written back through its BlockState with a forced update.
 */
package de.galvano.survivalEnhanced.autoOpenConnectedDoors;

import de.galvano.survivalEnhanced.SurvivalEnhanced;
import de.galvano.survivalEnhanced.functionManager.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Openable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class DoorOpenListener implements Listener {

    private final SurvivalEnhanced plugin;

    //All doors that can be automatically opened
    private final List<Material> DOOR_MATERIALS = List.of(
            Material.ACACIA_DOOR, Material.BIRCH_DOOR,
            Material.DARK_OAK_DOOR, Material.JUNGLE_DOOR,
            Material.OAK_DOOR, Material.SPRUCE_DOOR,
            Material.BAMBOO_DOOR, Material.CRIMSON_DOOR,
            Material.WARPED_DOOR, Material.COPPER_DOOR,
            Material.MANGROVE_DOOR, Material.CHERRY_DOOR, Material.PALE_OAK_DOOR);

    public DoorOpenListener(SurvivalEnhanced plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onDoorOpen(PlayerInteractEvent event) {
        // Left clicks are skipped. Physical actions such as stepping on a plate get past this
        // check but fail the material check below, because the clicked block is not a door.
        if (event.getAction().isLeftClick()) {
            return;
        }
        if (!plugin.getFunctionManager().isFunctionEnabled(Function.AUTO_OPEN_CONNECTED_DOORS)) {
            return;
        }
        if(event.getClickedBlock() == null) {
            return;
        }
        // Sneaking lets a player operate a single door without moving its neighbors.
        if(event.getPlayer().isSneaking()) {
            return;
        }
        //Check if the clicked block is a door
        Block clickedBlock = event.getClickedBlock();
        if (!DOOR_MATERIALS.contains(clickedBlock.getType())) {
            return;
        }

        //Get the state of the clicked block
        BlockData clickedState = clickedBlock.getBlockData();
        if(clickedState instanceof Openable clickedOpenable) {
            //Determine whether to open or close the blocks
            boolean shouldOpen = !clickedOpenable.isOpen();

            //Get all connected blocks
            List<Block> connectedBlocks = getConnectedOpenableBlocks(clickedBlock);

            // The clicked block joins the list so that the same loop sets it too.
            connectedBlocks.add(clickedBlock);
            for (Block b : connectedBlocks) {
                if (!DOOR_MATERIALS.contains(b.getType())) {
                    continue;
                }
                BlockState state = b.getState();
                if(state.getBlockData() instanceof Openable openable) {
                    // Update the door state
                    openable.setOpen(shouldOpen);
                    state.setBlockData(openable);
                    // Passing force=true and applyPhysics=true writes the data even if the block
                    // type changed, and notifies neighboring blocks.
                    state.update(true, true);
                }
            }
        }
    }

    /**
     * Gets all door blocks directly adjacent to the clicked block
     */
    private List<Block> getConnectedOpenableBlocks(Block clickedBlock) {
        // Checks only the six face-adjacent blocks, not diagonals. The block above or below a door
        // is often its other half, and such a half passes the filter like any other door block.
        List<Block> connectedBlocks = new ArrayList<>();

        //Get all adjacent blocks
        int x = clickedBlock.getX();
        int y = clickedBlock.getY();
        int z = clickedBlock.getZ();
        World world = clickedBlock.getWorld();
        connectedBlocks.add(world.getBlockAt(x + 1, y, z));
        connectedBlocks.add(world.getBlockAt(x - 1, y, z));
        connectedBlocks.add(world.getBlockAt(x, y + 1, z));
        connectedBlocks.add(world.getBlockAt(x, y - 1, z));
        connectedBlocks.add(world.getBlockAt(x, y, z + 1));
        connectedBlocks.add(world.getBlockAt(x, y, z - 1));

        //Filter out the blocks that are not doors
        return connectedBlocks.stream().filter(b -> DOOR_MATERIALS.contains(b.getType())).collect(Collectors.toList());
    }
}
