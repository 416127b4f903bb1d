// Stand-in for the Paper server (not Paper): loads the plug-in from plugin.yml, has players join and quit, runs
// commands, events and scheduled tasks tick by tick, in the StandinWorlds world and world_nether. It plays the game's
// part plainly.
package org.bukkit.standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.stream.Stream;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandinServer implements Server, PluginManager, BukkitScheduler {
    private static final long NANOS_PER_MINUTE = 60_000_000_000L;

    private final File folder;
    public final StandinWorld world = new StandinWorld("world");
    public final StandinWorld nether = new StandinWorld("world_nether");
    private final List<StandinPlayer> players = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Deque<Long> tickTimes = new ArrayDeque<>();
    private long currentTick;
    private int lastTaskId;
    private JavaPlugin plugin;
    public final List<String> consoleMessages = new ArrayList<>();
    public final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            consoleMessages.add(message);
        }

        @Override
        public Server getServer() {
            return StandinServer.this;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };

    /** A server over that folder: plug-ins keep their data in its plugins/ folder. */
    public StandinServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    /** Loads the plug-in that plugin.yml on the classpath names, as Paper does, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin enable() throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = StandinServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        for (String command : ((Map<String, Object>) description.get("commands")).keySet()) {
            // Only the names are registered, so plugin.yml aliases do not reach dispatchCommand,
            // as they would on Paper.
            commands.put(command, new PluginCommand());
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name), commands);
        plugin.onEnable();
        return plugin;
    }

    /** Disables the plug-in: onDisable, then its commands, listeners and tasks are gone. */
    public void disable() {
        plugin.onDisable();
        commands.clear();
        handlers.clear();
        tasks.clear();
    }

    public StandinPlayer join(String name) {
        StandinPlayer player = new StandinPlayer(this, name, new Location(world, 0.5, 64, 0.5));
        players.add(player);
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(StandinPlayer player) {
        callEvent(new PlayerQuitEvent(player));
        players.remove(player);
    }

    /** Runs that many ticks; each runs the tasks that are due. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            // Real clock times, so getTPS measures how fast tests call tick, not a server's pace.
            long now = System.nanoTime();
            tickTimes.addLast(now);
            while (tickTimes.getFirst() < now - 15 * NANOS_PER_MINUTE) {
                tickTimes.removeFirst();
            }
            for (Task task : new ArrayList<>(tasks)) {
                if (task.due <= currentTick) {
                    // A period of 0 runs the task once here; Paper turns 0 into 1 and repeats it
                    // each tick.
                    if (task.period > 0) {
                        task.due += task.period;
                    } else {
                        tasks.remove(task);
                    }
                    task.runnable.run();
                }
            }
        }
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(players);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    @Override
    public World getWorld(String name) {
        return Stream.of(world, nether).filter(each -> each.getName().equals(name)).findFirst().orElse(null);
    }

    /** The ticks run in the last 1, 5 and 15 minutes, per second of each span, at most 20. */
    @Override
    public double[] getTPS() {
        long now = System.nanoTime();
        return Arrays.stream(new int[] {1, 5, 15}).mapToDouble(minutes -> Math.min(20,
                tickTimes.stream().filter(time -> time > now - minutes * NANOS_PER_MINUTE).count() / (minutes * 60.0))).toArray();
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return createInventory(owner, size, LegacyComponentSerializer.legacySection().deserialize(title));
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, Component title) {
        // The owner is dropped, where Paper keeps it as holder, and no size is checked, where
        // Paper wants a multiple of 9 from 9 to 54.
        return new StandinInventory(InventoryType.CHEST, size, title, null);
    }

    /** Runs the plug-in command that the line names; false for a command nobody has. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are searched and handlers stay in registration order; Paper also
        // finds private handlers and calls them by EventPriority.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(Map.entry(listener, method));
            }
        }
    }

    /**
     * Calls each handler whose parameter takes the event, but not one that ignores a cancelled event when it is;
     * a handler's failure fails the call.
     */
    @Override
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : new ArrayList<>(handlers)) {
            boolean skipped = handler.getValue().getAnnotation(EventHandler.class).ignoreCancelled()
                    && event instanceof Cancellable cancellable && cancellable.isCancelled();
            if (handler.getValue().getParameterTypes()[0].isInstance(event) && !skipped) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    // Paper instead logs a handler's exception and goes on to the next handler.
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + handler.getValue(), e);
                }
            }
        }
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        schedule(task, delay, period);
        return ++lastTaskId;
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, period);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, -1);
    }

    private Task schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    private static final class Task implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long due;

        private Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }
}
