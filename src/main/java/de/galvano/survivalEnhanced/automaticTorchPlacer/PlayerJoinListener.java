/*
 * On join, while the torch placer function is on, makes sure the player has a config entry. If the
 * value stored under their name is true and they are not already tracked, it adds them straight to
 * the manager's list and reminds them by action bar that the placer is still on.
 */
package de.galvano.survivalEnhanced.automaticTorchPlacer;

import de.galvano.survivalEnhanced.SurvivalEnhanced;
import de.galvano.survivalEnhanced.functionManager.Function;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {
    private SurvivalEnhanced plugin;

    public PlayerJoinListener(SurvivalEnhanced plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        if(!plugin.getFunctionManager().isFunctionEnabled(Function.AUTO_TORCH_PLACER)) return;
        if(!plugin.playerExistsInConfig(event.getPlayer())) {
            plugin.addPlayerToConfigInitial(event.getPlayer());
        }
        // A missing value reads as false.
        if(plugin.getTorchPlacerConfig().getBoolean(event.getPlayer().getName(), false) && !plugin.getAutomaticTorchPlacerManager().getTorchPlacers().contains(event.getPlayer())) {
            plugin.getAutomaticTorchPlacerManager().getTorchPlacers().add(event.getPlayer());
            event.getPlayer().sendActionBar(Component.text("Your Torch placer is still enabled.").color(TextColor.color(74, 200, 101)));
        }
    }
}
