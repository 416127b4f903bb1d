package de.galvano.survivalEnhanced.functionManager;

import de.galvano.survivalEnhanced.SurvivalEnhanced;

import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.jetbrains.annotations.NotNull;

public class SurvivalEnhancedCommand implements CommandExecutor {

    private SurvivalEnhanced plugin; // The main plugin instance.

    public SurvivalEnhancedCommand(SurvivalEnhanced plugin) {
        this.plugin = plugin;
    }

    /**
     * Opens the FunctionManager for the sender.<br>
     * Does nothing unless the sender is a player with the permission survivalenhanced.admin or an operator.<br>
     * Always returns true.
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        Logger logger = plugin.getLogger();
        logger.info("onCommand");

        if (sender instanceof Player player) {
            logger.info("sender instanceof Player");
            if (player.hasPermission("survivalenhanced.admin") || player.isOp()) {
                logger.info("player has permission");
                // openFunctionManager
                Inventory inventory = plugin.getFunctionManager().createFunctionManagerInventory();
                player.openInventory(inventory);
                return true;
            }
        }

        return true;
    }
}
