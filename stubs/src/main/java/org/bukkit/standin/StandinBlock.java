// Stand-in for a block of the Paper server's world (not Paper): a place in a StandinWorld.
package org.bukkit.standin;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;

/**
 * Keeps its data in the world's map under its x, y, z, with an absent entry read as air. update
 * ignores both flags and always writes the snapshot, where Bukkit refuses without force once the
 * block type has changed. getLightLevel counts torches only, ignoring sunlight and any blocks in
 * between.
 */
public class StandinBlock implements Block {
    private final StandinWorld world;
    private final int x;
    private final int y;
    private final int z;

    StandinBlock(StandinWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    private StandinBlockData data() {
        return (StandinBlockData) world.blocks.getOrDefault(List.of(x, y, z), StandinBlockData.of(Material.AIR));
    }

    @Override
    public Material getType() {
        return data().material;
    }

    @Override
    public void setType(Material type) {
        setBlockData(StandinBlockData.of(type));
    }

    @Override
    public BlockData getBlockData() {
        return data().clone();
    }

    @Override
    public void setBlockData(BlockData data) {
        world.blocks.put(List.of(x, y, z), data.clone());
    }

    @Override
    public BlockState getState() {
        return new BlockState() {
            private BlockData snapshot = StandinBlock.this.getBlockData();

            @Override
            public BlockData getBlockData() {
                return snapshot.clone();
            }

            @Override
            public void setBlockData(BlockData data) {
                snapshot = data.clone();
            }

            @Override
            public boolean update(boolean force, boolean applyPhysics) {
                StandinBlock.this.setBlockData(snapshot);
                return true;
            }
        };
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x, y + face.getModY(), z);
    }

    /** 14 at a torch, one less per block of distance from the nearest torch, 0 with none near. */
    @Override
    public byte getLightLevel() {
        int light = 0;
        for (var entry : world.blocks.entrySet()) {
            if (((StandinBlockData) entry.getValue()).material == Material.TORCH) {
                List<Integer> torch = entry.getKey();
                int distance = Math.abs(torch.get(0) - x) + Math.abs(torch.get(1) - y) + Math.abs(torch.get(2) - z);
                light = Math.max(light, 14 - distance);
            }
        }
        return (byte) light;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }
}
