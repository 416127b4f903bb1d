package de.galvano.survivalEnhanced.functionManager;

import de.galvano.survivalEnhanced.SurvivalEnhanced;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Sound;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClickListener implements Listener {

    private SurvivalEnhanced plugin;

    public InventoryClickListener(SurvivalEnhanced plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        String title = LegacyComponentSerializer.legacySection().serialize(event.getView().title());
        if (!title.equals("§cSurvival§eEnhanced §7Functions"))  {
            return;
        }

        event.setCancelled(true);

        if (event.getCurrentItem() == null) {
            return;
        }

        if (!event.getCurrentItem().hasItemMeta() || !event.getCurrentItem().getItemMeta().hasDisplayName()) {
            return;
        }

        String displayName = event.getCurrentItem().getItemMeta().getDisplayName();

        HumanEntity humanEntity = event.getWhoClicked();
        if (!(humanEntity instanceof Player player)) {
            return;
        }

        switch (displayName) {
            case "§aAnvil Level Limiter" -> toggleFunction(player, Function.ANVIL_LEVEL_LIMITER);
            case "§aKeep Workbench Items" -> toggleFunction(player, Function.KEEP_WORKBENCH_ITEMS);
            case "§aCompact Bonemeal" -> toggleFunction(player, Function.COMPACT_BONEMEAL);
            case "§aAuto Open Connected Doors" -> toggleFunction(player, Function.AUTO_OPEN_CONNECTED_DOORS);
            case "§aAuto Replace Saplings" -> toggleFunction(player, Function.AUTO_REPLACE_SAPLING);
            case "§aAuto Torch Placer" -> toggleFunction(player, Function.AUTO_TORCH_PLACER);
            case "§aWaypoints" -> toggleFunction(player, Function.WAYPOINTS);
            case "§aBetter Sleep" -> toggleFunction(player, Function.BETTER_SLEEP);
            case "§aAuto Replant Crops" -> toggleFunction(player, Function.AUTO_REPLANT_CROPS);
            case "§aBreadcrumb Trails" -> toggleFunction(player, Function.BREADCRUMB);
        }

        reopenInventory(event);
    }

    /**
     * Toggles a function and plays a click sound to the player.\n<br>
     * If the function is enabled, it will be disabled. If it is disabled, it will be enabled.
     *
     * @param player The player who toggled the function.
     * @param function The function to toggle.
     */
    private void toggleFunction(Player player, Function function) {
        if (plugin.getFunctionManager().isFunctionEnabled(function)) {
            plugin.getFunctionManager().disableFunction(function);
            player.playSound(player.getLocation(), Sound.BLOCK_STONE_BUTTON_CLICK_OFF, 1.0f, 1.0f);
        } else {
            plugin.getFunctionManager().enableFunction(function);
            player.playSound(player.getLocation(), Sound.BLOCK_STONE_BUTTON_CLICK_ON, 1.0f, 1.0f);
        }
    }

    /**
     * Reopens the function manager inventory.
     *
     * @param event The event that triggered the reopening.
     */
    private void reopenInventory(InventoryClickEvent event) {
        event.getWhoClicked().closeInventory();
        event.getWhoClicked().openInventory(plugin.getFunctionManager().createFunctionManagerInventory());
    }

}
