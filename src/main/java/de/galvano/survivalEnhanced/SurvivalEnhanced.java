/*
 * Plugin entry point. On enable it makes sure functions.yml, torchPlacer.yml and waypoints.yml
 * exist in the data folder and loads each one. It then builds the managers, registers the
 * listeners and command executors, and restores saved torch placer flags and enabled functions. On
 * disable it writes the current function states and the online players' torch flags back, then
 * saves functions.yml and torchPlacer.yml. This class never saves waypoints.yml. Other classes
 * reach the shared configs and managers through the getters.
 */
package de.galvano.survivalEnhanced;

import de.galvano.survivalEnhanced.anvilLevelLimiter.AnvilListener;
import de.galvano.survivalEnhanced.autoOpenConnectedDoors.DoorOpenListener;
import de.galvano.survivalEnhanced.autoReplantCrops.BlockBreakListener;
import de.galvano.survivalEnhanced.automaticTorchPlacer.AutomaticTorchPlacerManager;
import de.galvano.survivalEnhanced.automaticTorchPlacer.PlayerJoinListener;
import de.galvano.survivalEnhanced.betterSleepSystem.PlayerSleepListener;
import de.galvano.survivalEnhanced.compactBonemeal.CropClickListener;
import de.galvano.survivalEnhanced.functionManager.Function;
import de.galvano.survivalEnhanced.functionManager.FunctionManager;
import de.galvano.survivalEnhanced.functionManager.InventoryClickListener;
import de.galvano.survivalEnhanced.functionManager.SurvivalEnhancedCommand;
import de.galvano.survivalEnhanced.keepWorkbenchItems.CraftingTableListener;
import de.galvano.survivalEnhanced.playermenu.PlayerMenuCommand;
import de.galvano.survivalEnhanced.playermenu.PlayerMenuManager;
import de.galvano.survivalEnhanced.waypoints.WaypointInventoryClickListener;
import de.galvano.survivalEnhanced.waypoints.WaypointManager;
import de.galvano.survivalEnhanced.waypoints.WaypointPlayerLeaveListener;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class SurvivalEnhanced extends JavaPlugin {
    /**
     * Holds one boolean per Function, stored under the enum constant's name.
     */
    private FileConfiguration functionsConfig;

    /**
     * Holds one boolean per player, keyed by player name rather than UUID, so a flag stays with
     * the name.
     */
    private FileConfiguration torchPlacerConfig;
    private FileConfiguration waypointsConfig;
    private AutomaticTorchPlacerManager torchPlacerManager;
    private PlayerMenuManager playerMenuManager;
    /**
     * Only the waypoints file is kept as a field, which lets getWaypointsFile hand the path out.
     */
    private File waypointsFile;
    private WaypointManager waypointManager;
    /**
     * This is the autoReplantCrops BlockBreakListener. It is a different class from the
     * autoReplaceSaplings listener that shares its simple name.
     */
    private BlockBreakListener cropListener;

    private FunctionManager functionManager;

    @Override
    public void onEnable() {
        //Function configuration
        File functionsFile = new File(getDataFolder(), "functions.yml");
        // If creation fails, the error is only logged and startup goes on with whatever
        // loadConfiguration reads from the path.
        if(!functionsFile.exists()) {
            // createNewFile fails when the parent folder is missing, so the data folder is created
            // first. The mkdirs result is ignored.
            getDataFolder().mkdirs();
            try {
                functionsFile.createNewFile();
            } catch (IOException e) {
                getLogger().severe("Failed to create functions.yml file");
            }
        }
        functionsConfig = YamlConfiguration.loadConfiguration(functionsFile);

        File torchPlacerFile = new File(getDataFolder(), "torchPlacer.yml");
        if(!torchPlacerFile.exists()) {
            getDataFolder().mkdirs();
            try {
                torchPlacerFile.createNewFile();
            } catch (IOException e) {
                getLogger().severe("Failed to create torchPlacer.yml file");
            }
        }
        torchPlacerConfig = YamlConfiguration.loadConfiguration(torchPlacerFile);

        waypointsFile = new File(this.getDataFolder(), "waypoints.yml");
        if (!waypointsFile.exists()) {
            getDataFolder().mkdirs();
            try {
                waypointsFile.createNewFile();
            } catch (IOException e) {
                getLogger().severe("Failed to create waypoints.yml file");
            }
        }
        waypointsConfig = YamlConfiguration.loadConfiguration(waypointsFile);

        // Must be assigned before AnvilListener is built, because its repeating task calls
        // getFunctionManager. It must also come before the loop further down that enables
        // functions.
        functionManager = new FunctionManager(this);

        //Register listeners
        getServer().getPluginManager().registerEvents(new AnvilListener(this), this);
        getServer().getPluginManager().registerEvents(new CraftingTableListener(this), this);
        // getCommand returns null when the command is not declared in the plugin descriptor, so
        // requireNonNull makes that case fail enabling right away.
        Objects.requireNonNull(getCommand("survivalenhanced")).setExecutor(new SurvivalEnhancedCommand(this));
        getServer().getPluginManager().registerEvents(new InventoryClickListener(this), this);
        getServer().getPluginManager().registerEvents(new DoorOpenListener(this), this);
        getServer().getPluginManager().registerEvents(new de.galvano.survivalEnhanced.autoReplaceSaplings.BlockBreakListener(this), this);
        getServer().getPluginManager().registerEvents(new PlayerJoinListener(this), this);
        getServer().getPluginManager().registerEvents(new WaypointInventoryClickListener(this), this);
        getServer().getPluginManager().registerEvents(new WaypointPlayerLeaveListener(this), this);
        waypointManager = new WaypointManager(this);

        getCommand("info").setExecutor(new PlayerInfoCommand());

        torchPlacerManager = new AutomaticTorchPlacerManager(this);
        // Covers players already online when the plugin is enabled, for example after a reload.
        // Names missing from the file default to false.
        for(Player player : getServer().getOnlinePlayers()) {
            if(torchPlacerConfig.getBoolean(player.getName(), false)) {
                torchPlacerManager.getTorchPlacers().add(player);
                player.sendActionBar(Component.text("Your Torch placer is still enabled.").color(TextColor.color(74, 200, 101)));
            }
        }

        //Load functions from config
        for(Function function : Function.values()) {
            if(functionsConfig.getBoolean(function.name(), false)) {
                functionManager.enableFunction(function);
            }
        }

        getServer().getPluginManager().registerEvents(new CropClickListener(this), this);
        playerMenuManager = new PlayerMenuManager(this);
        getServer().getPluginManager().registerEvents(new de.galvano.survivalEnhanced.playermenu.InventoryClickListener(this), this);

        Objects.requireNonNull(getCommand("menu")).setExecutor(new PlayerMenuCommand(this));

        getServer().getPluginManager().registerEvents(new PlayerSleepListener(this), this);
        // Kept in a field, unlike the other listeners, so getCropListener can return this same
        // registered instance.
        cropListener = new BlockBreakListener(this);
        getServer().getPluginManager().registerEvents(cropListener, this);
    }

    public static void main(String[] args) {
    }

    @Override
    public void onDisable() {
        //Save functions to config
        for(Function function : Function.values()) {
            // Writes every Function's current state, so after the first shutdown the file holds an
            // entry for each one.
            functionsConfig.set(function.name(), functionManager.isFunctionEnabled(function));
        }
        //Save player torch placer states
        for(Player player : getServer().getOnlinePlayers()) {
            if(torchPlacerManager.getTorchPlacers().contains(player)) {
                torchPlacerConfig.set(player.getName(), true);
            } else {
                torchPlacerConfig.set(player.getName(), false);
            }
        }

        //Save functions config
        try {
            functionsConfig.save(new File(getDataFolder(), "functions.yml"));
        } catch (IOException e) {
            getLogger().severe("Failed to save functions.yml");
        }

        //Save torch placer config
        try {
            torchPlacerConfig.save(new File(getDataFolder(), "torchPlacer.yml"));
        } catch (IOException e) {
            getLogger().severe("Failed to save torchPlacer.yml");
        }
    }

    public FunctionManager getFunctionManager() {
        return functionManager;
    }
    public AutomaticTorchPlacerManager getAutomaticTorchPlacerManager() {
        return torchPlacerManager;
    }

    /**
     * True whenever any value is stored under the name, including false. Together with
     * addPlayerToConfigInitial this tells a new player apart from one who has the placer off.
     */
    public boolean playerExistsInConfig(Player player) {
        return torchPlacerConfig.get(player.getName()) != null;
    }

    /**
     * Changes only the in-memory config. The entry reaches disk when onDisable saves
     * torchPlacer.yml.
     */
    public void addPlayerToConfigInitial(Player player) {
        torchPlacerConfig.set(player.getName(), false);
    }

    public PlayerMenuManager getPlayerMenuManager() {
        return playerMenuManager;
    }

    public FileConfiguration getTorchPlacerConfig() {
        return torchPlacerConfig;
    }

    public FileConfiguration getWaypointsConfig() {
        return waypointsConfig;
    }
    public File getWaypointsFile() {
        return waypointsFile;
    }
    public WaypointManager getWaypointManager() {
        return waypointManager;
    }
    public BlockBreakListener getCropListener() {
        return cropListener;
    }
}
