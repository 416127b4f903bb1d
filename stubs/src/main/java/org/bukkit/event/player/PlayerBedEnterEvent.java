// Stand-in for the Paper 1.21.4 API (not Paper): only the members SurvivalEnhanced, its example and tests call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** Called for every try to get into a bed; a try that the server refuses comes cancelled. */
public class PlayerBedEnterEvent extends PlayerEvent implements Cancellable {
    private final BedEnterResult bedEnterResult;

    public PlayerBedEnterEvent(Player player, BedEnterResult bedEnterResult) {
        super(player);
        this.bedEnterResult = bedEnterResult;
    }

    @Override
    public boolean isCancelled() {
        // The result alone decides; Paper also has setCancelled.
        return bedEnterResult != BedEnterResult.OK;
    }

    public enum BedEnterResult {
        OK,
        NOT_POSSIBLE_NOW
    }
}
