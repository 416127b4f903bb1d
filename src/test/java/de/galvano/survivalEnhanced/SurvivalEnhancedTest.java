package de.galvano.survivalEnhanced;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.galvano.survivalEnhanced.functionManager.Function;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.Openable;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.standin.StandinPlayer;
import org.bukkit.standin.StandinServer;
import org.bukkit.standin.StandinWorld;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each function and command of the plug-in, played through the stand-in server the way Paper loads and drives it. */
class SurvivalEnhancedTest {
    private static final String FUNCTIONS_TITLE = "§cSurvival§eEnhanced §7Functions";
    private static final String WAYPOINTS_TITLE = "§cSurvival§eEnhanced §7Waypoints";

    @TempDir
    File folder;
    StandinServer server;
    StandinWorld world;
    SurvivalEnhanced plugin;

    /** Starts the plug-in as the server does, with those functions stored as on in functions.yml. */
    private void start(Function... on) throws Exception {
        File dataFolder = new File(folder, "plugins/SurvivalEnhanced");
        dataFolder.mkdirs();
        StringBuilder functions = new StringBuilder();
        Arrays.stream(on).forEach(function -> functions.append(function.name()).append(": true\n"));
        Files.writeString(new File(dataFolder, "functions.yml").toPath(), functions);
        server = new StandinServer(folder);
        world = server.world;
        plugin = (SurvivalEnhanced) server.enable();
    }

    private InventoryClickEvent click(StandinPlayer player, int slot) {
        InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), slot);
        server.callEvent(event);
        return event;
    }

    private PlayerInteractEvent interact(StandinPlayer player, Action action, Block block) {
        PlayerInteractEvent event = new PlayerInteractEvent(player, action, block);
        server.callEvent(event);
        return event;
    }

    private Block block(int x, int y, int z, Material type) {
        Block block = world.getBlockAt(x, y, z);
        block.setType(type);
        return block;
    }

    /**
     * Gives null for an empty slot; the tests use this to check that a menu has no further
     * entries.
     */
    private String slotName(StandinPlayer player, int slot) {
        ItemStack item = player.getOpenInventory().getTopInventory().getItem(slot);
        return item == null ? null : item.getItemMeta().getDisplayName();
    }

    private static String loreLine(ItemStack item) {
        return LegacyComponentSerializer.legacySection().serialize(item.getItemMeta().lore().get(0));
    }

    private static int age(Block block) {
        return ((Ageable) block.getBlockData()).getAge();
    }

    private static boolean isOpen(Block block) {
        return ((Openable) block.getBlockData()).isOpen();
    }

    private YamlConfiguration dataFile(String name) {
        return YamlConfiguration.loadConfiguration(new File(folder, "plugins/SurvivalEnhanced/" + name));
    }

    // start and stop

    @Test
    void enableCreatesTheDataFilesAndTheThreeCommandsAnswer() throws Exception {
        start();
        for (String name : List.of("functions.yml", "torchPlacer.yml", "waypoints.yml")) {
            assertTrue(new File(folder, "plugins/SurvivalEnhanced/" + name).isFile(), name);
        }
        StandinPlayer op = server.join("Op");
        op.op = true;
        assertTrue(server.dispatchCommand(op, "survivalenhanced"));
        assertEquals(FUNCTIONS_TITLE, op.getOpenInventory().getTitle());
        assertTrue(server.dispatchCommand(op, "menu"));
        assertEquals("§cSurvival§eEnhanced §7Menu", op.getOpenInventory().getTitle());
        assertTrue(server.dispatchCommand(op, "info"));
        assertEquals(2, op.messages.size());
    }

    @Test
    void stopThenStartKeepsTheFunctionsAndTorchPlacersThatWereOn() throws Exception {
        start(Function.AUTO_TORCH_PLACER);
        StandinPlayer steve = server.join("Steve");
        steve.op = true;
        StandinPlayer alex = server.join("Alex");
        server.dispatchCommand(steve, "survivalenhanced");
        // The asserts after disable expect this click to have switched BETTER_SLEEP on.
        click(steve, 7);
        server.dispatchCommand(steve, "menu");
        click(steve, 0);

        server.disable();
        YamlConfiguration functions = dataFile("functions.yml");
        assertTrue(functions.getBoolean("AUTO_TORCH_PLACER", false));
        assertTrue(functions.getBoolean("BETTER_SLEEP", false));
        assertFalse(functions.getBoolean("WAYPOINTS", true));
        assertTrue(dataFile("torchPlacer.yml").getBoolean("Steve", false));
        // Alex never toggled, so no true value may be stored for him.
        assertFalse(dataFile("torchPlacer.yml").getBoolean("Alex", true));

        plugin = (SurvivalEnhanced) server.enable();
        assertTrue(plugin.getFunctionManager().isFunctionEnabled(Function.AUTO_TORCH_PLACER));
        assertTrue(plugin.getFunctionManager().isFunctionEnabled(Function.BETTER_SLEEP));
        assertFalse(plugin.getFunctionManager().isFunctionEnabled(Function.WAYPOINTS));
        // After re-enabling, Steve's torch placer comes back from torchPlacer.yml and not from
        // memory of the first run.
        assertEquals(List.of(steve), plugin.getAutomaticTorchPlacerManager().getTorchPlacers());

        // Alex rejoins without a stored toggle. After he toggles, the next rejoin must restore it.
        server.quit(alex);
        alex = server.join("Alex");
        assertFalse(plugin.getAutomaticTorchPlacerManager().getTorchPlacers().contains(alex));
        server.dispatchCommand(alex, "menu");
        click(alex, 0);
        server.quit(alex);
        alex = server.join("Alex");
        assertTrue(plugin.getAutomaticTorchPlacerManager().getTorchPlacers().contains(alex));
    }

    // functions GUI

    @Test
    void functionsGuiOpensForOpsAndAdminsAndAClickTogglesTheFunction() throws Exception {
        start();
        StandinPlayer guest = server.join("Guest");
        StandinPlayer admin = server.join("Admin");
        admin.permissions.add("survivalenhanced.admin");
        StandinPlayer op = server.join("Op");
        op.op = true;

        server.dispatchCommand(guest, "survivalenhanced");
        // Without op or the survivalenhanced.admin permission, no inventory opens.
        assertNull(guest.getOpenInventory());
        server.dispatchCommand(admin, "survivalenhanced");
        assertEquals(FUNCTIONS_TITLE, admin.getOpenInventory().getTitle());
        server.dispatchCommand(op, "survivalenhanced");
        ItemStack[] items = op.getOpenInventory().getTopInventory().getContents();
        assertEquals(18, items.length);
        // 18 slots, of which 10 hold function items.
        assertEquals(10, Arrays.stream(items).filter(Objects::nonNull).count());
        assertEquals("§aBreadcrumb Trails", slotName(op, 9));
        assertEquals("§eThis function is §cInactive", loreLine(items[3]));
        // Slot 17 is expected to be empty, but the click is still cancelled.
        assertTrue(click(op, 17).isCancelled());

        assertTrue(click(op, 3).isCancelled());
        assertTrue(plugin.getFunctionManager().isFunctionEnabled(Function.AUTO_OPEN_CONNECTED_DOORS));
        assertEquals(Sound.BLOCK_STONE_BUTTON_CLICK_ON, op.sounds.get(0));
        assertEquals("§eThis function is §aActive", loreLine(op.getOpenInventory().getTopInventory().getItem(3)));

        click(op, 3);
        assertFalse(plugin.getFunctionManager().isFunctionEnabled(Function.AUTO_OPEN_CONNECTED_DOORS));
        assertEquals(Sound.BLOCK_STONE_BUTTON_CLICK_OFF, op.sounds.get(1));
    }

    // /info

    @Test
    void infoShowsPingAndOneMinuteTpsCutToTwoDecimals() throws Exception {
        start();
        StandinPlayer player = server.join("Steve");
        player.ping = 42;
        server.tick(1000);
        server.dispatchCommand(player, "info");
        assertEquals(List.of("§ePing: §742ms", "§eTPS: §716.66"), player.messages);

        // Only players get an answer. The console gets no message.
        server.dispatchCommand(server.console, "info");
        assertTrue(server.consoleMessages.isEmpty());
    }

    // player menu

    @Test
    void playerMenuShowsTheFunctionsThatAreOnInOrderAndAClickActs() throws Exception {
        start(Function.AUTO_TORCH_PLACER, Function.AUTO_REPLANT_CROPS);
        StandinPlayer player = server.join("Steve");
        server.dispatchCommand(player, "menu");
        assertEquals("§aToggle Torch Placer", slotName(player, 0));
        assertEquals("§aAuto Replant Crops", slotName(player, 1));
        // Only functions that are on appear, in order, with no gaps, so slot 2 stays empty when
        // two are on.
        assertNull(slotName(player, 2));

        // The starting toggle state is not assumed. The test only checks that one click flips it.
        boolean wasTorchPlacer = plugin.getAutomaticTorchPlacerManager().getTorchPlacers().contains(player);
        assertTrue(click(player, 0).isCancelled());
        assertEquals(!wasTorchPlacer, plugin.getAutomaticTorchPlacerManager().getTorchPlacers().contains(player));
        click(player, 1);
        assertTrue(player.actionBars.get(player.actionBars.size() - 1).endsWith("Replant crops enabled"));
    }

    // anvil level limiter

    @Test
    void openAnvilsAreCappedAt35AndClosedOnesAreLeftAlone() throws Exception {
        start(Function.ANVIL_LEVEL_LIMITER);
        StandinPlayer player = server.join("Steve");
        AnvilInventory anvil = (AnvilInventory) player.openAnvil(block(3, 64, 0, Material.ANVIL).getLocation(), false).getTopInventory();
        anvil.setRepairCost(40);
        anvil.setRepairCostAmount(40);
        server.tick(5);
        // A repair cost of 40 is lowered to the cap of 35 within a few ticks.
        assertEquals(35, anvil.getRepairCost());
        assertEquals(35, anvil.getRepairCostAmount());
        // The maximum repair cost is expected to be raised to Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, anvil.getMaximumRepairCost());

        player.closeInventory();
        anvil.setRepairCost(40);
        server.tick(5);
        // Once the anvil is closed it is no longer watched, so 40 stays.
        assertEquals(40, anvil.getRepairCost());
    }

    // keep workbench items

    @Test
    void aCraftingTableKeepsItsGridForOnePlayerAtATimeAndDropsItWhenBroken() throws Exception {
        start(Function.KEEP_WORKBENCH_ITEMS);
        StandinPlayer alex = server.join("Alex");
        StandinPlayer steve = server.join("Steve");
        Block table = block(5, 64, 5, Material.CRAFTING_TABLE);

        CraftingInventory grid = (CraftingInventory) alex.openWorkbench(table.getLocation(), false).getTopInventory();
        grid.setMatrix(new ItemStack[] {new ItemStack(Material.OAK_LOG, 3), null, new ItemStack(Material.PAPER, 2)});
        alex.closeInventory();
        // On close, the grid is kept in the table rather than given back to Alex.
        assertFalse(alex.getInventory().containsAtLeast(new ItemStack(Material.OAK_LOG), 1));

        grid = (CraftingInventory) steve.openWorkbench(table.getLocation(), false).getTopInventory();
        assertEquals(3, grid.getMatrix()[0].getAmount());
        assertEquals(Material.PAPER, grid.getMatrix()[2].getType());

        // While Steve has the table open, Alex gets null, one chat message and one action bar.
        assertNull(alex.openWorkbench(table.getLocation(), false));
        assertEquals(List.of("§cThis workbench is already opened by another player!"), alex.messages);
        assertEquals(1, alex.actionBars.size());

        steve.closeInventory();
        steve.breakBlock(table);
        // Drops follow the grid order, and the empty middle slot gives no drop.
        assertEquals(List.of(Material.OAK_LOG, Material.PAPER), world.drops.stream().map(item -> item.getItemStack().getType()).toList());

        world.drops.clear();
        block(5, 64, 5, Material.CRAFTING_TABLE);
        grid = (CraftingInventory) alex.openWorkbench(table.getLocation(), false).getTopInventory();
        grid.setMatrix(new ItemStack[] {new ItemStack(Material.PAPER, 2)});
        alex.closeInventory();
        // If the table is broken while it is open, the grid goes back to the player on close and
        // nothing is dropped.
        alex.openWorkbench(table.getLocation(), false);
        alex.breakBlock(table);
        alex.closeInventory();
        assertTrue(world.drops.isEmpty());
        assertTrue(alex.getInventory().containsAtLeast(new ItemStack(Material.PAPER), 2));
    }

    // compact bonemeal

    @Test
    void aBoneBlockGrowsAGrowingCropFully() throws Exception {
        start(Function.COMPACT_BONEMEAL);
        StandinPlayer player = server.join("Steve");
        Block wheat = block(1, 64, 0, Material.WHEAT);
        player.getInventory().setItemInMainHand(new ItemStack(Material.BONE_BLOCK, 2));

        assertTrue(interact(player, Action.RIGHT_CLICK_BLOCK, wheat).isCancelled());
        // Wheat's maximum age is 7.
        assertEquals(7, age(wheat));
        assertEquals(1, player.getInventory().getItemInMainHand().getAmount());

        // The crop is now ripe, so the click is not cancelled and no bone block is used.
        assertFalse(interact(player, Action.RIGHT_CLICK_BLOCK, wheat).isCancelled());
        assertEquals(1, player.getInventory().getItemInMainHand().getAmount());
    }

    // auto open connected doors

    @Test
    void aDoorOpensAndClosesWithTheDoorsNextToItButNotOnSneakOrLeftClick() throws Exception {
        start(Function.AUTO_OPEN_CONNECTED_DOORS);
        StandinPlayer player = server.join("Steve");
        Block left = block(0, 64, 3, Material.OAK_DOOR);
        Block right = block(1, 64, 3, Material.SPRUCE_DOOR);
        // x = 2 is left empty, so this door has no door next to it.
        Block apart = block(3, 64, 3, Material.OAK_DOOR);

        interact(player, Action.RIGHT_CLICK_BLOCK, left);
        assertTrue(isOpen(left) && isOpen(right));
        assertFalse(isOpen(apart));

        // Sneaking and a left click must both leave the doors as they are.
        player.sneaking = true;
        interact(player, Action.RIGHT_CLICK_BLOCK, left);
        player.sneaking = false;
        interact(player, Action.LEFT_CLICK_BLOCK, left);
        assertTrue(isOpen(left) && isOpen(right));

        // Clicking either door of the pair moves both, here shutting them.
        interact(player, Action.RIGHT_CLICK_BLOCK, right);
        assertFalse(isOpen(left) || isOpen(right));
    }

    // auto replace saplings

    @Test
    void breakingALogPlantsItsSaplingOnlyWhenThePlayerHasOne() throws Exception {
        start(Function.AUTO_REPLACE_SAPLING);
        StandinPlayer player = server.join("Steve");
        block(0, 62, 0, Material.GRASS_BLOCK);
        block(2, 62, 0, Material.DIRT);
        // Only oak saplings are held, so the birch log below gets no sapling.
        player.getInventory().addItem(new ItemStack(Material.OAK_SAPLING, 2));

        player.breakBlock(block(0, 64, 0, Material.OAK_LOG));
        // The sapling goes on the block below the broken log, here y = 63 above the grass at y =
        // 62.
        assertEquals(Material.OAK_SAPLING, world.getBlockAt(0, 63, 0).getType());
        assertTrue(player.getInventory().containsAtLeast(new ItemStack(Material.OAK_SAPLING), 1));
        // Exactly one of the two saplings is used.
        assertFalse(player.getInventory().containsAtLeast(new ItemStack(Material.OAK_SAPLING), 2));

        player.breakBlock(block(2, 64, 0, Material.BIRCH_LOG));
        assertEquals(Material.AIR, world.getBlockAt(2, 63, 0).getType());
    }

    // auto torch placer

    @Test
    void torchesArePlacedInTheDarkAwayFromTheLastTorchFromTheOffHand() throws Exception {
        start(Function.AUTO_TORCH_PLACER);
        // A grass floor at y = 63, so torches can stand at y = 64.
        for (int x = 0; x <= 20; x++) {
            for (int z = 0; z <= 3; z++) {
                block(x, 63, z, Material.GRASS_BLOCK);
            }
        }
        StandinPlayer steve = server.join("Steve");
        StandinPlayer alex = server.join("Alex");
        for (StandinPlayer player : List.of(steve, alex)) {
            server.dispatchCommand(player, "menu");
            // Both players turn the torch placer on through the menu.
            click(player, 0);
        }
        alex.teleport(new Location(world, 20.5, 64, 0.5));
        // Only Steve holds torches. Alex at x = 20 has none, so nothing is placed there.
        steve.getInventory().setItemInOffHand(new ItemStack(Material.TORCH, 5));

        server.tick(5);
        assertEquals(Material.TORCH, world.getBlockAt(0, 64, 0).getType());
        assertEquals(4, steve.getInventory().getItemInOffHand().getAmount());
        // The first sound comes from the menu click, and the second from placing the torch.
        assertEquals(List.of(Sound.BLOCK_STONE_BUTTON_CLICK_ON, Sound.BLOCK_WOOD_PLACE), steve.sounds);
        assertEquals(Material.AIR, world.getBlockAt(20, 64, 0).getType());

        // dark (light 7) but under 6 blocks from the last torch
        steve.teleport(new Location(world, 4.5, 64, 3.5));
        server.tick(5);
        assertEquals(Material.AIR, world.getBlockAt(4, 64, 3).getType());
        // 6 blocks away but still lit (light 8)
        steve.teleport(new Location(world, 6.5, 64, 0.5));
        server.tick(5);
        assertEquals(Material.AIR, world.getBlockAt(6, 64, 0).getType());
        // 7 blocks from the torch at x = 0, so a torch is placed here.
        steve.teleport(new Location(world, 7.5, 64, 0.5));
        server.tick(5);
        assertEquals(Material.TORCH, world.getBlockAt(7, 64, 0).getType());
    }

    // waypoints

    private void openWaypoints(StandinPlayer player) {
        server.dispatchCommand(player, "menu");
        click(player, 0);
    }

    private void addWaypoint(StandinPlayer player, String name) {
        openWaypoints(player);
        // Slot 0 of the waypoints menu starts creation, and the next chat line becomes the name.
        click(player, 0);
        player.chat(name);
    }

    private Set<String> savedWaypoints(StandinPlayer player) {
        // Waypoints are stored under the player's UUID, one key per waypoint name.
        return dataFile("waypoints.yml").getConfigurationSection(player.getUniqueId().toString()).getKeys(false);
    }

    @Test
    void waypointsAreAddedFromTheChatAndNavigatedToUntilReached() throws Exception {
        start(Function.WAYPOINTS);
        StandinPlayer player = server.join("Steve");
        openWaypoints(player);
        assertEquals(WAYPOINTS_TITLE, player.getOpenInventory().getTitle());
        // A click on slot 5 is still cancelled.
        assertTrue(click(player, 5).isCancelled());
        addWaypoint(player, "home");
        player.teleport(new Location(world, 10.5, 64, 0.5));
        addWaypoint(player, "mine");
        assertEquals(Set.of("home", "mine"), savedWaypoints(player));
        // The exact x of the player at creation is stored, not the block x.
        assertEquals(10.5, dataFile("waypoints.yml").getDouble(player.getUniqueId() + ".mine.x"));

        openWaypoints(player);
        // Slot 2 opens the list of waypoints to navigate to.
        click(player, 2);
        assertEquals(WAYPOINTS_TITLE + " - Navigate", player.getOpenInventory().getTitle());
        // The menu lore shows a whole number of blocks, while the action bar below shows one
        // decimal.
        assertEquals("§710 §7blocks away", loreLine(player.getOpenInventory().getTopInventory().getItem(0)));
        click(player, 0);
        // Picking a waypoint closes the menu and starts navigation.
        assertNull(player.getOpenInventory());

        server.tick(20);
        assertEquals("§a10.0 blocks away.", player.actionBars.get(player.actionBars.size() - 1));
        assertFalse(player.particles.isEmpty());
        // 1 block from the waypoint counts as reached.
        player.teleport(new Location(world, 1.5, 64, 0.5));
        server.tick(20);
        assertEquals("§aYou reached your destination.", player.actionBars.get(player.actionBars.size() - 1));
        assertEquals(Sound.ENTITY_EXPERIENCE_ORB_PICKUP, player.sounds.get(player.sounds.size() - 1));
        // Navigation is removed once the destination is reached.
        assertTrue(plugin.getWaypointManager().getPlayerToWaypointNavigating().isEmpty());

        player.teleport(new Location(server.nether, 1.5, 64, 0.5));
        addWaypoint(player, "portal");
        player.teleport(new Location(world, 1.5, 64, 0.5));
        openWaypoints(player);
        click(player, 2);
        // A waypoint in another world shows its world name instead of a distance.
        assertEquals("§7world_nether", loreLine(player.getOpenInventory().getTopInventory().getItem(2)));
        click(player, 2);
        server.tick(20);
        // Across worlds the action bar names the waypoint rather than a distance, since distance
        // is only measured within one world.
        assertEquals("§aNavigating to portal", player.actionBars.get(player.actionBars.size() - 1));
    }

    @Test
    void waypointCreationCanBeCancelledWaypointsRemovedAndQuittingStopsNavigation() throws Exception {
        start(Function.WAYPOINTS);
        StandinPlayer player = server.join("Steve");
        addWaypoint(player, "cancel");
        // The name "cancel" ends creation, so this next chat line must not become a waypoint
        // either.
        player.chat("later");
        assertTrue(dataFile("waypoints.yml").getKeys(false).isEmpty());

        addWaypoint(player, "home");
        addWaypoint(player, "mine");
        openWaypoints(player);
        // Slot 1 opens the removal list, listed in the order added, and a click there deletes that
        // waypoint.
        click(player, 1);
        assertEquals("§amine", slotName(player, 1));
        click(player, 1);
        assertEquals(Set.of("home"), savedWaypoints(player));
        openWaypoints(player);
        click(player, 1);
        // Slot 8 goes back to the waypoints menu.
        click(player, 8);
        assertEquals(WAYPOINTS_TITLE, player.getOpenInventory().getTitle());

        plugin.getWaypointManager().startNavigation(player, "home");
        server.quit(player);
        // Quitting ends navigation, so the map holds no player who has left.
        assertTrue(plugin.getWaypointManager().getPlayerToWaypointNavigating().isEmpty());
    }

    // better sleep

    @Test
    void halfThePlayersInBedSkipTheNightOrTheStormButNotAlone() throws Exception {
        start(Function.BETTER_SLEEP);
        StandinPlayer alex = server.join("Alex");
        world.time = 14000;
        alex.sleep();
        alex.wakeup();
        // A single player online never skips the night alone.
        assertEquals(14000, world.time);

        StandinPlayer steve = server.join("Steve");
        // An unsuccessful bed entry must not count as sleeping.
        server.callEvent(new PlayerBedEnterEvent(steve, PlayerBedEnterEvent.BedEnterResult.NOT_POSSIBLE_NOW));
        assertEquals(14000, world.time);
        steve.sleep();
        // Alex woke up, so 1 of 2 players in bed is half, and time jumps to 1000.
        assertEquals(1000, world.time);

        world.time = 14000;
        world.storm = true;
        world.thundering = true;
        alex.sleep();
        // Skipping also clears rain and thunder.
        assertFalse(world.storm || world.thundering);
        assertEquals(1000, world.time);

        world.time = 14000;
        plugin.getFunctionManager().disableFunction(Function.BETTER_SLEEP);
        // With the function off, leaving the bed checks nothing.
        alex.wakeup();
        assertEquals(14000, world.time);
    }

    @Test
    void withThreePlayersOneInBedIsHalfAndLeavingTheBedChecksAgain() throws Exception {
        start(Function.BETTER_SLEEP);
        StandinPlayer alex = server.join("Alex");
        StandinPlayer steve = server.join("Steve");
        server.join("Sam");
        world.time = 14000;
        alex.sleep();
        // 1 of 3 players in bed is enough.
        assertEquals(1000, world.time);

        steve.sleep();
        world.time = 14000;
        // Leaving the bed checks again, and Steve alone still makes half.
        alex.wakeup();
        assertEquals(1000, world.time);
    }

    // auto replant crops

    @Test
    void fullyGrownCropsAreReplantedFromTheSeedsNextTick() throws Exception {
        start(Function.AUTO_REPLANT_CROPS);
        StandinPlayer player = server.join("Steve");
        server.dispatchCommand(player, "menu");
        click(player, 0);
        player.getInventory().addItem(new ItemStack(Material.WHEAT_SEEDS, 2), new ItemStack(Material.CARROT, 1), new ItemStack(Material.POTATO, 1));
        Block wheat = grownCrop(0, Material.WHEAT);
        Block carrots = grownCrop(1, Material.CARROTS);
        // Left at age 0, so breaking it must not replant.
        Block potatoes = block(2, 64, 0, Material.POTATOES);

        player.breakBlock(wheat);
        player.breakBlock(carrots);
        player.breakBlock(potatoes);
        // Replanting happens on the next tick, not within the break event.
        server.tick(1);
        assertEquals(Material.WHEAT, wheat.getType());
        assertEquals(0, age(wheat));
        assertEquals(Material.CARROTS, carrots.getType());
        assertEquals(Material.AIR, potatoes.getType());
        // Each replant takes one seed: one of the 2 wheat seeds and the only carrot.
        assertFalse(player.getInventory().containsAtLeast(new ItemStack(Material.WHEAT_SEEDS), 2));
        assertFalse(player.getInventory().containsAtLeast(new ItemStack(Material.CARROT), 1));
        // The unripe potatoes took no potato.
        assertTrue(player.getInventory().containsAtLeast(new ItemStack(Material.POTATO), 1));
    }

    private Block grownCrop(int x, Material type) {
        Block block = block(x, 64, 0, type);
        Ageable crop = (Ageable) block.getBlockData();
        crop.setAge(crop.getMaximumAge());
        block.setBlockData(crop);
        return block;
    }

    // Every listener does nothing while its function is off

    @Test
    void nothingHappensWhileTheFunctionsAreOff() throws Exception {
        start();
        StandinPlayer steve = server.join("Steve");
        StandinPlayer alex = server.join("Alex");

        AnvilInventory anvil = (AnvilInventory) steve.openAnvil(block(3, 64, 0, Material.ANVIL).getLocation(), false).getTopInventory();
        anvil.setRepairCost(40);
        server.tick(5);
        assertEquals(40, anvil.getRepairCost());

        Block table = block(5, 64, 5, Material.CRAFTING_TABLE);
        ((CraftingInventory) steve.openWorkbench(table.getLocation(), false).getTopInventory()).setMatrix(new ItemStack[] {new ItemStack(Material.PAPER)});
        steve.closeInventory();
        assertTrue(steve.getInventory().containsAtLeast(new ItemStack(Material.PAPER), 1));

        Block wheat = block(1, 64, 1, Material.WHEAT);
        steve.getInventory().setItemInMainHand(new ItemStack(Material.BONE_BLOCK));
        interact(steve, Action.RIGHT_CLICK_BLOCK, wheat);
        assertEquals(0, age(wheat));

        Block door = block(0, 64, 3, Material.OAK_DOOR);
        Block nextDoor = block(1, 64, 3, Material.OAK_DOOR);
        interact(steve, Action.RIGHT_CLICK_BLOCK, door);
        assertFalse(isOpen(door) || isOpen(nextDoor));

        block(0, 62, 7, Material.GRASS_BLOCK);
        steve.getInventory().addItem(new ItemStack(Material.OAK_SAPLING));
        steve.breakBlock(block(0, 64, 7, Material.OAK_LOG));
        assertEquals(Material.AIR, world.getBlockAt(0, 63, 7).getType());

        block(0, 63, 0, Material.GRASS_BLOCK);
        // Toggled directly rather than through the menu, because the menu is empty while functions
        // are off.
        plugin.getAutomaticTorchPlacerManager().toggleTorchPlacer(steve);
        steve.getInventory().setItemInOffHand(new ItemStack(Material.TORCH, 5));
        server.tick(5);
        assertEquals(Material.AIR, world.getBlockAt(0, 64, 0).getType());

        world.time = 14000;
        steve.sleep();
        alex.sleep();
        assertEquals(14000, world.time);

        plugin.getCropListener().togglePlayer(steve);
        steve.getInventory().addItem(new ItemStack(Material.WHEAT_SEEDS));
        Block grown = grownCrop(2, Material.WHEAT);
        steve.breakBlock(grown);
        server.tick(1);
        assertEquals(Material.AIR, grown.getType());

        server.dispatchCommand(steve, "menu");
        // With no function on, the player menu has no items at all.
        assertTrue(Arrays.stream(steve.getOpenInventory().getTopInventory().getContents()).allMatch(Objects::isNull));
    }
}
