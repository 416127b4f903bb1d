// Stand-in for the Paper server's block data (not Paper): doors open and close, crops age up to Minecraft's maximum.
package org.bukkit.standin;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Openable;

public class StandinBlockData implements BlockData {
    private static final Map<Material, Integer> MAXIMUM_AGES = Map.of(Material.WHEAT, 7, Material.BEETROOTS, 3,
            Material.CARROTS, 7, Material.POTATOES, 7, Material.NETHER_WART, 3, Material.PITCHER_CROP, 4,
            Material.TORCHFLOWER_CROP, 1);

    final Material material;

    private StandinBlockData(Material material) {
        this.material = material;
    }

    /** The data a block of that type starts with: closed for doors, age 0 for crops. */
    static BlockData of(Material material) {
        // Only names ending in _DOOR become openable; trapdoors and fence gates stay plain here,
        // though Paper makes them Openable.
        if (material.name().endsWith("_DOOR")) {
            return new Door(material);
        }
        return MAXIMUM_AGES.containsKey(material) ? new Crop(material) : new StandinBlockData(material);
    }

    @Override
    public BlockData clone() {
        try {
            return (BlockData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    private static final class Door extends StandinBlockData implements Openable {
        private boolean open;

        private Door(Material material) {
            super(material);
        }

        @Override
        public boolean isOpen() {
            return open;
        }

        @Override
        public void setOpen(boolean open) {
            this.open = open;
        }
    }

    private static final class Crop extends StandinBlockData implements Ageable {
        private int age;

        private Crop(Material material) {
            super(material);
        }

        @Override
        public int getAge() {
            return age;
        }

        @Override
        public void setAge(int age) {
            // Unchecked here; Paper throws for an age outside 0 to the maximum.
            this.age = age;
        }

        @Override
        public int getMaximumAge() {
            return MAXIMUM_AGES.get(material);
        }
    }
}
