// Stand-in for the Paper 1.21.4 API (not Paper): only the members SurvivalEnhanced, its example and tests call.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    boolean isClearWeather();

    void setTime(long time);

    void setStorm(boolean hasStorm);

    void setThundering(boolean thundering);

    void setWeatherDuration(int duration);

    void setThunderDuration(int duration);

    Item dropItemNaturally(Location location, ItemStack item);
}
