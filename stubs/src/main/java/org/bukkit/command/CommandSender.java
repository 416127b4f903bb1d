// Stand-in for the Paper 1.21.4 API (not Paper): only the members SurvivalEnhanced, its example and tests call.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

import org.bukkit.Server;

public interface CommandSender extends Audience {
    void sendMessage(String message);

    Server getServer();

    String getName();

    boolean hasPermission(String name);

    boolean isOp();
}
