package de.galvano.survivalEnhanced.playermenu;

import de.galvano.survivalEnhanced.SurvivalEnhanced;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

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
        // The title is compared in legacy § form, so any change to the menu title's colours must
        // be made here as well.
        if (!title.equals("§cSurvival§eEnhanced §7Menu")) {
            return;
        }

        // Cancelled before the item checks, so no click in this menu can move items, not even on
        // an empty slot or an unnamed item.
        event.setCancelled(true);

        if (event.getCurrentItem() == null) {
            return;
        }

        if (!event.getCurrentItem().hasItemMeta() || !event.getCurrentItem().getItemMeta().hasDisplayName()) {
            return;
        }

        if (!(event.getWhoClicked() instanceof Player player)) {
            return;
        }

        String displayName = LegacyComponentSerializer.legacySection().serialize(event.getCurrentItem().getItemMeta().displayName());

        // A name not listed here does nothing, although the click stays cancelled.
        switch (displayName) {
            case "§aToggle Torch Placer" -> plugin.getAutomaticTorchPlacerManager().toggleTorchPlacer(player);
            case "§aWaypoints" -> plugin.getWaypointManager().openSubMenu(player);
            case "§aAuto Replant Crops" -> plugin.getCropListener().togglePlayer(player);
        }
    }
}
