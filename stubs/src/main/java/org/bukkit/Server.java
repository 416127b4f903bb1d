// Stand-in for the Paper 1.21.4 API (not Paper): only the members SurvivalEnhanced, its example and tests call.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    Collection<? extends Player> getOnlinePlayers();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    Logger getLogger();

    World getWorld(String name);

    /** The ticks per second over the last 1, 5 and 15 minutes. */
    double[] getTPS();

    @Deprecated
    Inventory createInventory(InventoryHolder owner, int size, String title);

    Inventory createInventory(InventoryHolder owner, int size, Component title);

    boolean dispatchCommand(CommandSender sender, String commandLine);
}
