/*
 * Stores each player's named waypoints in a shared configuration under the player's UUID and runs
 * a once-per-second navigation loop toward a chosen one. Starting navigation puts the player in a
 * map that the repeating task reads on each run. The task draws a particle trail and a ring at the
 * target and shows the distance, then clears the entry once the player is within two blocks. Every
 * write to the configuration is saved to the waypoints file at once.
 */
package de.galvano.survivalEnhanced.waypoints;

import de.galvano.survivalEnhanced.SurvivalEnhanced;
import de.galvano.survivalEnhanced.functionManager.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class WaypointManager {
    private SurvivalEnhanced plugin;
    private FileConfiguration waypointsConfig;
    /**
     * Replaced as a whole on every change rather than edited in place; the initial Map.of() is
     * immutable, so put or remove on it would throw.
     */
    private Map<Player, String> playerToWaypointNavigating = Map.of();

    public WaypointManager(SurvivalEnhanced plugin) {
        this.plugin = plugin;
        this.waypointsConfig = plugin.getWaypointsConfig();

        startNavigationLoop();
    }

    private void startNavigationLoop() {
        // Runs with no initial delay, then every 20 server ticks, about one second at the normal
        // tick rate.
        plugin.getServer().getScheduler().runTaskTimer(plugin, () -> {
            playerToWaypointNavigating.forEach((player, name) -> {
                // Entries whose waypoint was removed or lies in another world are skipped but
                // kept, so the trail resumes if the player returns to that world.
                if (getAllWaypoints(player).contains(name) && getWaypoint(player, name).getWorld().equals(player.getWorld())) {
                    if (nearbyLocations(player.getLocation(), getWaypoint(player, name))) {
                        player.sendActionBar(Component.text("§aYou reached your destination."));
                        player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
                        // stopNavigation assigns a new map, so this forEach keeps iterating the
                        // old instance without a ConcurrentModificationException; return only ends
                        // this player's lambda call.
                        stopNavigation(player);
                        return;
                    }
                    showParticles(player, getWaypoint(player, name));
                    spawnWaypointCircle(player, getWaypoint(player, name));
                }
            });
        }, 0L, 20L);
    }

    /**
     * Checks the world first because Location.distance throws for locations in different worlds.
     */
    private boolean nearbyLocations(Location loc1, Location loc2) {
        if (loc1.getWorld() == null || !loc1.getWorld().equals(loc2.getWorld())) return false;
        return loc1.distance(loc2) <= 2.0;
    }

    // Draws a short particle trail from the player towards the waypoint and shows the remaining distance
    private void showParticles(Player player, Location waypoint) {
        Location start = player.getEyeLocation().clone().subtract(0, 0.6, 0);
        Location end = waypoint.clone().add(0, 1, 0);
        Vector direction = end.toVector().subtract(start.toVector()).normalize();
        double maxDistance = 4.0;
        double step = 0.3;
        // 4.0 / 0.3 truncates to 13, so particles sit at 0.3, 0.6 … 3.9 blocks along the
        // direction, even when the waypoint is closer.
        int particleCount = (int)(maxDistance / step);
        for (int i = 1; i <= particleCount; i++) {
            Location point = start.clone().add(direction.clone().multiply(i * step));
            player.spawnParticle(Particle.END_ROD, point, 1, 0, 0, 0, 0);
        }
        // Two-decimal rounding: 12.3456 becomes 1234.56, rounds to 1235, then 12.35.
        double distance = Math.round(player.getLocation().distance(waypoint) * 100.0) / 100.0;
        player.sendActionBar(Component.text("§a" + distance + " blocks away."));
    }

    private void spawnWaypointCircle(Player player, Location center) {
        // Both locations share a world here because the loop checked it before calling.
        if (player.getLocation().distance(center) > 50) return;
        Location base = center.clone().add(0.5, 0.1, 0.5);
        double radius = 0.7;
        int points = 24;
        for (int i = 0; i < points; i++) {
            // 24 points spaced 15 degrees apart at radius 0.7; i = 6 gives angle π/2, so x = 0 and
            // z = 0.7.
            double angle = 2 * Math.PI * i / points;
            double x = Math.cos(angle) * radius;
            double z = Math.sin(angle) * radius;
            Location particleLoc = base.clone().add(x, 0, z);
            player.spawnParticle(Particle.END_ROD, particleLoc, 1, 0, 0, 0, 0);
        }
    }

    public Map<Player, String> getPlayerToWaypointNavigating() {
        return this.playerToWaypointNavigating;
    }

    /**
     * Copy, change, then swap the reference so the loop's iteration is never disturbed; a player
     * already navigating is switched to the new name.
     */
    public void startNavigation(Player player, String name) {
        Map<Player, String> newMap = new HashMap<>();
        newMap.putAll(playerToWaypointNavigating);
        newMap.put(player, name);
        this.playerToWaypointNavigating = newMap;
    }

    public void stopNavigation(Player player) {
        Map<Player, String> newMap = new HashMap<>();
        newMap.putAll(playerToWaypointNavigating);
        newMap.remove(player);
        this.playerToWaypointNavigating = newMap;
    }

    /**
     * Setting the path to null deletes the waypoint's whole section. Navigation stops even if it
     * targeted another waypoint. A failed save only prints the stack trace.
     */
    public void removeWaypoint(Player player, String name) {
        waypointsConfig.set(player.getUniqueId().toString() + "." + name, null);
        stopNavigation(player);

        try {
            waypointsConfig.save(plugin.getWaypointsFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void openSubMenu(Player player) {
        Inventory inventory = plugin.getServer().createInventory(null, 9, Component.text("§cSurvival§eEnhanced §7Waypoints"));

        ItemStack addWaypointItem = new ItemStack(Material.OAK_SIGN);
        ItemMeta addWaypointItemMeta = addWaypointItem.getItemMeta();
        addWaypointItemMeta.displayName(Component.text("§aAdd Waypoint"));
        addWaypointItem.setItemMeta(addWaypointItemMeta);
        inventory.setItem(0, addWaypointItem);

        ItemStack removeWaypointItem = new ItemStack(Material.BARRIER);
        ItemMeta removeWaypointItemMeta = removeWaypointItem.getItemMeta();
        removeWaypointItemMeta.displayName(Component.text("§cRemove Waypoint"));
        removeWaypointItem.setItemMeta(removeWaypointItemMeta);
        inventory.setItem(1, removeWaypointItem);

        ItemStack navigateWaypointItem = new ItemStack(Material.COMPASS);
        ItemMeta navigateWaypointItemMeta = navigateWaypointItem.getItemMeta();
        navigateWaypointItemMeta.displayName(Component.text("§aNavigate to Waypoint"));
        navigateWaypointItem.setItemMeta(navigateWaypointItemMeta);
        inventory.setItem(2, navigateWaypointItem);

        ItemStack backItem = new ItemStack(Material.ARROW);
        ItemMeta backItemMeta = backItem.getItemMeta();
        backItemMeta.displayName(Component.text("§cBack"));
        backItem.setItemMeta(backItemMeta);
        inventory.setItem(8, backItem);

        player.openInventory(inventory);
    }

    public void openWaypointMenu(Player player) {
        // Opens nothing when the waypoints function is disabled.
        if (!plugin.getFunctionManager().isFunctionEnabled(Function.WAYPOINTS)) return;

        Inventory inventory = plugin.getServer().createInventory(null, 9, Component.text("§cSurvival§eEnhanced §7Waypoints - Navigate"));

        // addItem puts each name tag in the first empty slot, in the order the configuration
        // returns the keys.
        for (String waypointName : getAllWaypoints(player)) {
            inventory.addItem(createWaypointsItem(player, waypointName));
        }

        ItemStack stopNavigationItem = new ItemStack(Material.BARRIER);
        ItemMeta stopNavigationItemMeta = stopNavigationItem.getItemMeta();
        stopNavigationItemMeta.displayName(Component.text("§cStop Navigation"));
        stopNavigationItem.setItemMeta(stopNavigationItemMeta);
        inventory.setItem(8, stopNavigationItem);

        player.openInventory(inventory);
    }

    private Double roundToTwoDecimals(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    private ItemStack createWaypointsItem(Player player, String waypointName) {
        ItemStack itemStack = new ItemStack(Material.NAME_TAG);
        ItemMeta itemMeta = itemStack.getItemMeta();

        itemMeta.displayName(Component.text("§a" + waypointName));
        Location waypoint = getWaypoint(player, waypointName);
        // Shows the distance rounded to whole blocks when the waypoint is in the player's world,
        // otherwise that world's name.
        itemMeta.lore(List.of(Component.text("§7" + (waypoint.getWorld().equals(player.getWorld()) ? Math.round(waypoint.distance(player.getLocation())) + " §7blocks away" : waypoint.getWorld().getName()))));

        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    public List<String> getAllWaypoints(Player player) {
        // A player with no section gets an empty mutable list.
        ConfigurationSection configurationSection = waypointsConfig.getConfigurationSection(player.getUniqueId().toString());
        if (configurationSection == null) return new ArrayList<String>();

        // getKeys(false) returns only direct children, the waypoint names, not their x, y, z
        // fields.
        Set<String> keys = configurationSection.getKeys(false);

        return keys.stream().toList();
    }

    public Location getWaypoint(Player player, String name) {
        // Returns null for an unknown name; missing numeric fields read as 0.
        if (!waypointsConfig.contains(player.getUniqueId().toString() + "." + name)) return null;

        double x = waypointsConfig.getDouble(player.getUniqueId().toString() + "." + name + ".x");
        double y = waypointsConfig.getDouble(player.getUniqueId().toString() + "." + name + ".y");
        double z = waypointsConfig.getDouble(player.getUniqueId().toString() + "." + name + ".z");
        float yaw = (float) waypointsConfig.getDouble(player.getUniqueId().toString() + "." + name + ".yaw");
        float pitch = (float) waypointsConfig.getDouble(player.getUniqueId().toString() + "." + name + ".pitch");
        // If the stored world name does not resolve to a loaded world, the location uses the
        // player's current world.
        World world = plugin.getServer().getWorld(waypointsConfig.getString(player.getUniqueId().toString() + "." + name + ".world", ""));

        return new Location(world != null ? world : player.getWorld(), x, y, z, yaw, pitch);
    }

    /**
     * Writes six fields under the UUID and name, overwriting a waypoint of the same name, then
     * saves.
     */
    public void addWaypoint(Player player, String name, Location location) {
        waypointsConfig.set(player.getUniqueId().toString() + "." + name + ".x", location.getX());
        waypointsConfig.set(player.getUniqueId().toString() + "." + name + ".y", location.getY());
        waypointsConfig.set(player.getUniqueId().toString() + "." + name + ".z", location.getZ());
        waypointsConfig.set(player.getUniqueId().toString() + "." + name + ".yaw", location.getYaw());
        waypointsConfig.set(player.getUniqueId().toString() + "." + name + ".pitch", location.getPitch());
        waypointsConfig.set(player.getUniqueId().toString() + "." + name + ".world", location.getWorld().getName());

        try {
            waypointsConfig.save(plugin.getWaypointsFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
