// Stand-in for the Paper 1.21.4 API (not Paper): only the members SurvivalEnhanced, its example and tests call.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        // No already-scheduled check, unlike Paper.
        return Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
    }
}
