// Stand-in for the Minecraft server (none can be had here): loads the plug-in that plugin.yml
// names, holds a flat world with players and flying pearls, runs tasks on game ticks, dispatches
// commands, and reads console lines from standard input (README.md). Logs print one a line.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.entity.ThrowableProjectile;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final World world = new World();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<ThrowableProjectile> pearls = new ArrayList<>();
    private final List<BooleanSupplier> tasks = new ArrayList<>();
    private final List<Thread> asyncTasks = new ArrayList<>();
    private JavaPlugin plugin;

    /** Has every permission and prints what it is sent. */
    public final CommandSender console = new CommandSender() {
        public String getName() { return "CONSOLE"; }
        public boolean hasPermission(String permission) { return true; }
        public void sendMessage(String message) { System.out.println(message); }
    };

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) root.removeHandler(handler);
        root.addHandler(new Handler() {
            public void publish(LogRecord r) { System.out.println("[" + r.getLevel() + "] [" + r.getLoggerName() + "] " + r.getMessage()); }
            public void flush() { }
            public void close() { }
        });
    }

    public File getWorldContainer() { return folder; }
    public PluginManager getPluginManager() { return pluginManager; }
    public Collection<Player> getOnlinePlayers() { return players.values(); }

    public JavaPlugin enable() throws ReflectiveOperationException {
        String main = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml")).getMain();
        plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        // Only onEnable is called here. The real server loads the plug-in through its own class
        // loader and calls onLoad before onEnable.
        plugin.onEnable();
        return plugin;
    }

    /** Waits for the asynchronous tasks, then disables the plug-in. */
    public void disable() throws InterruptedException {
        for (Thread thread : asyncTasks) thread.join();
        plugin.onDisable();
    }

    /** A task that runs each tick while it answers true. */
    public void addTask(BooleanSupplier task) {
        tasks.add(task);
    }

    public void runAsync(Runnable task) {
        Thread thread = new Thread(task);
        asyncTasks.add(thread);
        thread.start();
    }

    public Player join(String name, String... permissions) {
        Player player = new Player(name, new Location(world, 0.5, 64, 0.5), Set.of(permissions));
        players.put(name, player);
        return player;
    }

    /** The player stands there and throws a pearl from the eyes, 1.5 blocks a tick. */
    public ThrowableProjectile throwPearl(Player player, Location stand) {
        player.move(stand);
        Location eyes = player.getEyeLocation();
        ThrowableProjectile pearl = new ThrowableProjectile(player, eyes, eyes.getDirection().multiply(1.5));
        ProjectileLaunchEvent launch = new ProjectileLaunchEvent(pearl);
        pluginManager.callEvent(launch);
        if (launch.isCancelled()) pearl.remove();
        else pearls.add(pearl);
        return pearl;
    }

    /** Tasks run first; then each pearl falls, and lands where it stands if its move would enter a block. */
    public void tick() {
        for (BooleanSupplier task : new ArrayList<>(tasks)) {
            if (!task.getAsBoolean()) tasks.remove(task);
        }
        for (ThrowableProjectile pearl : new ArrayList<>(pearls)) {
            if (pearl.isDead()) continue;
            // Vanilla thrown projectiles also scale their velocity by 0.99 each tick in air. This
            // stub applies only the 0.03 drop, so its pearls fly a little farther.
            pearl.getVelocity().setY(pearl.getVelocity().getY() - 0.03);
            Location at = pearl.getLocation();
            if (world.rayTraceBlocks(at, pearl.getVelocity(), pearl.getVelocity().length(), FluidCollisionMode.NEVER, true) == null) {
                pearl.move(at.add(pearl.getVelocity()));
                continue;
            }
            ProjectileHitEvent hit = new ProjectileHitEvent(pearl);
            pluginManager.callEvent(hit);
            Player player = (Player) pearl.getShooter();
            if (!hit.isCancelled()) {
                PlayerTeleportEvent teleport = new PlayerTeleportEvent(player, player.getLocation(), at,
                        PlayerTeleportEvent.TeleportCause.ENDER_PEARL);
                pluginManager.callEvent(teleport);
                if (!teleport.isCancelled()) player.teleport(at);
            }
            pearl.remove();
        }
        pearls.removeIf(ThrowableProjectile::isDead);
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) sender.sendMessage("Unknown command: " + words[0]);
        else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = plugin.getCommand(words[0]);
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void console(String line) {
        String[] w = line.trim().split(" +");
        switch (w[0]) {
            case "" -> { }
            case "join" -> join(w[1], Arrays.copyOfRange(w, 2, w.length));
            case "block" -> world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]))
                    .setType(Material.valueOf(w[4]));
            case "throw" -> throwPearl(players.get(w[1]), new Location(world, Double.parseDouble(w[2]),
                    Double.parseDouble(w[3]), Double.parseDouble(w[4]), Float.parseFloat(w[5]), Float.parseFloat(w[6])));
            case "tick" -> {
                for (int n = w.length > 1 ? Integer.parseInt(w[1]) : 1; n > 0; n--) tick();
            }
            case "as" -> dispatch(players.get(w[1]), line.trim().split(" +", 3)[2]);
            case "tab" -> System.out.println(tabComplete(console, line.stripLeading().substring(4)));
            default -> dispatch(console, line.trim());
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                server.console(line);
            } catch (RuntimeException e) {
                System.out.println("Could not run '" + line + "': " + e);
            }
        }
        server.disable();
    }
}
