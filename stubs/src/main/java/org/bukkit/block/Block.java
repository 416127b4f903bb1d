// Stand-in for the Paper 1.21.4 API (not Paper): only the members SurvivalEnhanced, its example and tests call.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public interface Block {
    Material getType();

    void setType(Material type);

    BlockData getBlockData();

    void setBlockData(BlockData data);

    BlockState getState();

    World getWorld();

    int getX();

    int getY();

    int getZ();

    Block getRelative(BlockFace face);

    byte getLightLevel();

    Location getLocation();
}
