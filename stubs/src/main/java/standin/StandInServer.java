// Stand-in for a Minecraft server: it enables plugins/*.jar, then breaks blocks as standard input says.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {
    private final List<Listener> listeners = new ArrayList<>();

    // Run in a folder that holds plugins/; input lines are "MATERIAL [permission ...]".
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        Bukkit.setServer(server);
        for (File jar : new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"))) {
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader());
            PluginDescriptionFile description;
            try (InputStream stream = loader.getResourceAsStream("plugin.yml")) {
                description = new PluginDescriptionFile(stream);
            }
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
            plugin.setEnabled(true);
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            String[] words = line.trim().split("\\s+");
            boolean broken = server.breakBlock(Material.valueOf(words[0]), Arrays.copyOfRange(words, 1, words.length));
            System.out.println(words[0] + (broken ? " broken" : " not broken"));
        }
        // bStats keeps a thread of its own running.
        System.exit(0);
    }

    // A player holding these permissions breaks a block; true where the break was not cancelled.
    public boolean breakBlock(Material material, String... permissions) {
        List<String> held = List.of(permissions);
        // Holds exactly these permissions, with none of the operator or default permissions a
        // server player has.
        Player player = new Player() {
            @Override
            public boolean hasPermission(String name) {
                return held.contains(name);
            }

            @Override
            public void sendMessage(String message) {
                System.out.println("[to player] " + message);
            }
        };
        BlockBreakEvent event = new BlockBreakEvent(() -> material, player);
        callEvent(event);
        return !event.isCancelled();
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    @Override
    public void callEvent(Object event) {
        // Calls each public @EventHandler method that accepts the event, ignoring priority and
        // ignoreCancelled; a throwing handler stops the dispatch, whereas Bukkit logs the error
        // and goes on.
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException exception) {
                        throw new IllegalStateException(exception);
                    }
                }
            }
        }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        // Runs the task at once on the calling thread, unlike Bukkit, which runs it on a later
        // tick.
        task.run();
        return new BukkitTask() {};
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        // One new thread per task, not a pool.
        new Thread(task).start();
        return new BukkitTask() {};
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(message);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }
}
