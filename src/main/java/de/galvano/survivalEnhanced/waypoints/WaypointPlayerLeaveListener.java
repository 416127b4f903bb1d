/*
 * Listens for players quitting and stops their waypoint navigation through the plugin's manager,
 * so the navigation loop no longer holds an entry for a player who has left the server.
 */
package de.galvano.survivalEnhanced.waypoints;

import de.galvano.survivalEnhanced.SurvivalEnhanced;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class WaypointPlayerLeaveListener implements Listener {
    private SurvivalEnhanced plugin;

    public WaypointPlayerLeaveListener(SurvivalEnhanced plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerLeave(final PlayerQuitEvent event) {
        plugin.getWaypointManager().stopNavigation(event.getPlayer());
    }
}
