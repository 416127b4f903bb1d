package de.galvano.survivalEnhanced.betterSleepSystem;

import de.galvano.survivalEnhanced.SurvivalEnhanced;
import de.galvano.survivalEnhanced.functionManager.Function;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;

public class PlayerSleepListener implements Listener {

    private SurvivalEnhanced plugin;
    List<Player> asleepPlayers = new ArrayList<>();

    public PlayerSleepListener(SurvivalEnhanced plugin) {
        this.plugin = plugin;
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlayerJoinSleep(PlayerBedEnterEvent event) {
        if (!plugin.getFunctionManager().isFunctionEnabled(Function.BETTER_SLEEP)) {
            return;
        }
        if (plugin.getServer().getOnlinePlayers().size() < 2) { return; }

        Player player = event.getPlayer();
        asleepPlayers.add(player);

        int minAsleepPlayers = plugin.getServer().getOnlinePlayers().size() / 2;

        if (minAsleepPlayers <= asleepPlayers.size()) {
            if (event.getPlayer().getWorld().isClearWeather()) {
                event.getPlayer().getWorld().setTime(1000L);
            } else {
                World world = event.getPlayer().getWorld();
                world.setStorm(false);
                world.setThundering(false);
                world.setWeatherDuration(0);
                world.setThunderDuration(0);
                world.setTime(1000L);
            }
        }
    }

    @EventHandler
    public void onPlayerLeaveSleep(PlayerBedLeaveEvent event) {
        asleepPlayers.remove(event.getPlayer());
        if (!plugin.getFunctionManager().isFunctionEnabled(Function.BETTER_SLEEP)) {
            return;
        }
        if (plugin.getServer().getOnlinePlayers().size() < 2) { return; }

        int minAsleepPlayers = plugin.getServer().getOnlinePlayers().size() / 2;

        if (minAsleepPlayers <= asleepPlayers.size()) {
            if (event.getPlayer().getWorld().isClearWeather()) {
                event.getPlayer().getWorld().setTime(1000L);
            } else {
                World world = event.getPlayer().getWorld();
                world.setStorm(false);
                world.setThundering(false);
                world.setWeatherDuration(0);
                world.setThunderDuration(0);
                world.setTime(1000L);
            }
        }
    }


}
