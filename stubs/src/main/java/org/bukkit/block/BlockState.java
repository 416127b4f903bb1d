// Stand-in for the Paper 1.21.4 API (not Paper): only the members SurvivalEnhanced, its example and tests call.
package org.bukkit.block;

import org.bukkit.block.data.BlockData;

public interface BlockState {
    BlockData getBlockData();

    void setBlockData(BlockData data);

    boolean update(boolean force, boolean applyPhysics);
}
