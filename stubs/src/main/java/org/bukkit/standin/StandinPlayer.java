// Stand-in for a player on the Paper server (not Paper): keeps what it was sent (messages, action bars, sounds,
// particles) for tests to read, and acts for the client (chat, breaking blocks, crafting tables, anvils, beds).
package org.bukkit.standin;

import io.papermc.paper.event.player.ChatEvent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandinPlayer implements Player {
    private final StandinServer server;
    private final String name;
    private final UUID uniqueId;
    private final StandinInventory inventory = new StandinInventory(InventoryType.PLAYER, 41, Component.text("Inventory"), null);
    private Location location;
    private InventoryView openView;
    public boolean op;
    public boolean sneaking;
    public int ping;
    public final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    public final List<String> actionBars = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Location> particles = new ArrayList<>();

    StandinPlayer(StandinServer server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public void sendMessage(Component message) {
        messages.add(LegacyComponentSerializer.legacySection().serialize(message));
    }

    @Override
    public void sendActionBar(Component message) {
        actionBars.add(LegacyComponentSerializer.legacySection().serialize(message));
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public String getName() {
        return name;
    }

    /** Ops have every permission that is not given, as on Paper. */
    @Override
    public boolean hasPermission(String name) {
        // Permission defaults from plugin.yml are not read: one with default true is still false
        // for a non-op here, though Paper grants it.
        return op || permissions.contains(name);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean isOnline() {
        return server.getOnlinePlayers().contains(this);
    }

    @Override
    public int getPing() {
        return ping;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public Location getEyeLocation() {
        // Always 1.62 up, sneaking or not; on Paper a sneaking player's eyes sit lower.
        return getLocation().add(0, 1.62, 0);
    }

    public boolean teleport(Location location) {
        // No PlayerTeleportEvent is called and the move cannot fail, unlike Paper, where a
        // listener can cancel it.
        this.location = location.clone();
        return true;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        particles.add(location);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /** Closes what is open, then opens the inventory unless a listener cancels its InventoryOpenEvent. */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        StandinInventory top = (StandinInventory) inventory;
        InventoryView view = new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return top;
            }

            @Override
            public HumanEntity getPlayer() {
                return StandinPlayer.this;
            }

            @Override
            public String getTitle() {
                return top.getTitle();
            }
        };
        InventoryOpenEvent event = new InventoryOpenEvent(view);
        server.callEvent(event);
        if (event.isCancelled()) {
            return null;
        }
        top.viewers.add(this);
        openView = view;
        return view;
    }

    @Override
    public InventoryView getOpenInventory() {
        return openView;
    }

    /** Closes the open inventory; as the game does, what is left in a crafting grid goes back to the player. */
    @Override
    public void closeInventory() {
        if (openView == null) {
            return;
        }
        StandinInventory top = (StandinInventory) openView.getTopInventory();
        InventoryView closing = openView;
        openView = null;
        top.viewers.remove(this);
        server.callEvent(new InventoryCloseEvent(closing));
        if (top.getType() == InventoryType.WORKBENCH) {
            for (ItemStack item : top.getMatrix()) {
                if (item != null) {
                    // What does not fit is lost here, since addItem's left-over is ignored; the
                    // game drops it at the player.
                    inventory.addItem(item);
                }
            }
            top.clear();
        }
    }

    public InventoryView openWorkbench(Location location, boolean force) {
        // The force flag is ignored: Paper returns null when force is false and no crafting table
        // stands there.
        Location table = location.getBlock().getLocation();
        return openInventory(new StandinInventory(InventoryType.WORKBENCH, 10, Component.text("Crafting"), table));
    }

    public InventoryView openAnvil(Location location, boolean force) {
        Location anvil = location.getBlock().getLocation();
        return openInventory(new StandinInventory(InventoryType.ANVIL, 3, Component.text("Repair & Name"), anvil));
    }

    public void chat(String message) {
        server.callEvent(new ChatEvent(this, Component.text(message)));
    }

    /** Breaks the block as the player, turning it to air unless a listener cancels the BlockBreakEvent. */
    public boolean breakBlock(Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, this);
        server.callEvent(event);
        if (!event.isCancelled()) {
            // Nothing is added to the world's drops, unlike Paper, which drops the block's items
            // when it breaks.
            block.setType(Material.AIR);
        }
        return !event.isCancelled();
    }

    public void sleep() {
        server.callEvent(new PlayerBedEnterEvent(this, PlayerBedEnterEvent.BedEnterResult.OK));
    }

    public void wakeup() {
        server.callEvent(new PlayerBedLeaveEvent(this));
    }
}
