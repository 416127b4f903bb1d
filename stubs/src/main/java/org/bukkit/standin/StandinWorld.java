// Stand-in for a world of the Paper server (not Paper): blocks in a map (air where nothing was set), time,
// weather and the items dropped, all open for tests to read.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StandinWorld implements World {
    private final String name;
    final Map<List<Integer>, BlockData> blocks = new HashMap<>();
    public final List<Item> drops = new ArrayList<>();
    public long time;
    public boolean storm;
    public boolean thundering;
    public int weatherDuration;
    public int thunderDuration;

    public StandinWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new StandinBlock(this, x, y, z);
    }

    @Override
    public boolean isClearWeather() {
        return !storm && !thundering;
    }

    @Override
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public void setStorm(boolean hasStorm) {
        storm = hasStorm;
    }

    @Override
    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    @Override
    public void setWeatherDuration(int duration) {
        weatherDuration = duration;
    }

    @Override
    public void setThunderDuration(int duration) {
        thunderDuration = duration;
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        // The location is ignored and the Item holds only a copy of the stack; Paper spawns an
        // entity near the location.
        ItemStack dropped = item.clone();
        Item entity = () -> dropped;
        drops.add(entity);
        return entity;
    }
}
