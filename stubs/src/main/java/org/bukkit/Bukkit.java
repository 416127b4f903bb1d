// Stand-in for the Paper 1.21.4 API (not Paper): only the members SurvivalEnhanced, its example and tests call.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static void setServer(Server server) {
        // Unlike Bukkit, which throws once a server is set, a second call here replaces it.
        Bukkit.server = server;
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }
}
