/*
 * Sends the player their ping and the server's one-minute TPS, cut to two decimals.
 */
package de.galvano.survivalEnhanced;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class PlayerInfoCommand implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if(sender instanceof Player player) {
            player.sendMessage("§ePing: §7" + player.getPing() + "ms");
            double[] tps = player.getServer().getTPS();
            // The value is truncated, not rounded: 19.987 becomes 1998.7, the int cast gives 1998,
            // and dividing by 100 gives 19.98.
            double oneMinTps = (int) (tps[0] * 100) / 100D;
            player.sendMessage("§eTPS: §7" + oneMinTps);
        }

        // Returns true for every sender, so non-player senders get no message and no usage text.
        return true;
    }
}
