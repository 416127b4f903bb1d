// Stand-in for the Paper 1.21.4 API (not Paper): only the members SurvivalEnhanced, its example and tests call.
package org.bukkit;

/**
 * Only the constants listed here exist, a small part of Bukkit's Material; isSolid returns the
 * flag given to each constant, false unless marked true.
 */
public enum Material {
    AIR, DIRT(true), GRASS_BLOCK(true), SHORT_GRASS, TORCH, CRAFTING_TABLE(true), ANVIL(true), BONE_BLOCK(true),
    NAME_TAG, RED_BED, LEATHER_BOOTS, PAPER, ARROW, OAK_SIGN, BARRIER, COMPASS,
    WHEAT, WHEAT_SEEDS, BEETROOTS, BEETROOT_SEEDS, CARROTS, CARROT, POTATOES, POTATO, NETHER_WART,
    PITCHER_CROP, PITCHER_POD, TORCHFLOWER_CROP, TORCHFLOWER_SEEDS,
    ACACIA_LOG(true), BIRCH_LOG(true), DARK_OAK_LOG(true), JUNGLE_LOG(true), OAK_LOG(true), SPRUCE_LOG(true),
    CHERRY_LOG(true), PALE_OAK_LOG(true),
    ACACIA_SAPLING, BIRCH_SAPLING, DARK_OAK_SAPLING, JUNGLE_SAPLING, OAK_SAPLING, SPRUCE_SAPLING, CHERRY_SAPLING,
    PALE_OAK_SAPLING,
    ACACIA_DOOR(true), BIRCH_DOOR(true), DARK_OAK_DOOR(true), JUNGLE_DOOR(true), OAK_DOOR(true), SPRUCE_DOOR(true),
    BAMBOO_DOOR(true), CRIMSON_DOOR(true), WARPED_DOOR(true), COPPER_DOOR(true), MANGROVE_DOOR(true),
    CHERRY_DOOR(true), PALE_OAK_DOOR(true);

    private final boolean solid;

    Material() {
        this(false);
    }

    Material(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }
}
