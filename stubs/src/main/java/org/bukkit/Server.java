// Stand-in for the Bukkit server: two worlds with WorldGuard's region managers, one plug-in loaded
// from its plugin.yml, and a console that defines regions, fires falls and runs commands.
package org.bukkit;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    /**
     * A real server loads its worlds; this stub always has these two, in this order.
     */
    final List<World> worlds = Arrays.asList(new World("world"), new World("world_nether"));
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public Server(String worldGuardVersion) {
        // Bukkit refuses to replace a server once set; this stub overwrites it on each
        // construction, so the newest Server wins.
        Bukkit.server = this;
        new WorldGuardPlugin(worldGuardVersion);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Arguments: the plug-in jar and the WorldGuard version. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(args[1]);
        URL jar = new File(args[0]).toURI().toURL();
        JavaPlugin plugin = server.load(new URLClassLoader(new URL[] {jar}, Server.class.getClassLoader()), new File("plugins"));
        CommandSender console = new CommandSender() {
            public void sendMessage(String message) {
                System.out.println(message);
            }

            public boolean hasPermission(String name) {
                return true;
            }
        };
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            server.dispatch(console, line);
        }
        server.pluginManager.disablePlugin(plugin);
    }

    /** Creates the main class named in the loader's plugin.yml, sets it up and enables it. */
    public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
        for (String name : ((Map<String, ?>) description.get("commands")).keySet()) {
            commands.put(name, new PluginCommand());
        }
        File dataFolder = new File(pluginsFolder, (String) description.get("name"));
        plugin.init(this, dataFolder, new PluginDescriptionFile(String.valueOf(description.get("version"))), commands);
        // Bukkit also calls onLoad before onEnable; this stub skips onLoad and enables at once.
        plugin.onEnable();
        return plugin;
    }

    /** Runs one console line: rg, fall, or a plug-in command with its arguments. */
    public void dispatch(CommandSender sender, String line) throws Exception {
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (words[0].equals("rg")) {
            WorldGuardPlugin.inst().getGlobalRegionManager().get(world(args[0])).addRegion(new ProtectedRegion(args[1], vector(args, 2), vector(args, 5)));
            sender.sendMessage("Region " + args[1] + " defined in " + args[0]);
        } else if (words[0].equals("fall")) {
            Vector point = vector(args, 1);
            Location location = new Location(world(args[0]), point.getX(), point.getY(), point.getZ());
            sender.sendMessage(damage((Player) () -> location, DamageCause.FALL) ? "Fall cancelled" : "Fall not cancelled");
        } else if (command != null) {
            // Bukkit sends the command's usage when the executor returns false; here that result
            // is ignored.
            command.execute(sender, words[0], args);
        } else {
            sender.sendMessage("Unknown command: " + words[0]);
        }
    }

    /** Fires damage of the given cause at the entity; true when a handler cancelled it. */
    public boolean damage(Entity entity, DamageCause cause) throws ReflectiveOperationException {
        EntityDamageEvent event = new EntityDamageEvent(entity, cause);
        pluginManager.callEvent(event);
        return event.isCancelled();
    }

    private World world(String name) {
        return worlds.stream().filter(world -> world.getName().equals(name)).findFirst().get();
    }

    private static Vector vector(String[] args, int from) {
        return new Vector(Double.parseDouble(args[from]), Double.parseDouble(args[from + 1]), Double.parseDouble(args[from + 2]));
    }
}
