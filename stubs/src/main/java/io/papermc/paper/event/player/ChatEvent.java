// Stand-in for the Paper 1.21.4 API (not Paper): only the members SurvivalEnhanced, its example and tests call.
package io.papermc.paper.event.player;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public final class ChatEvent extends PlayerEvent {
    private final Component message;
    private boolean cancelled;

    public ChatEvent(Player player, Component message) {
        super(player);
        this.message = message;
    }

    public final Component message() {
        return message;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
