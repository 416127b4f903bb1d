/*
 * Command handler that opens the plugin's player menu for whoever runs it.
 */
package de.galvano.survivalEnhanced.playermenu;

import de.galvano.survivalEnhanced.SurvivalEnhanced;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class PlayerMenuCommand implements CommandExecutor {
    private SurvivalEnhanced plugin;

    public PlayerMenuCommand(SurvivalEnhanced plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String @NotNull [] args) {
        // Senders that are not players get no menu; returning true still marks the command as
        // handled, so Bukkit prints no usage text.
        if(!(sender instanceof Player player))
        {
            return true;
        }
        plugin.getPlayerMenuManager().openPlayerMenu(player);
        return true;
    }
}
