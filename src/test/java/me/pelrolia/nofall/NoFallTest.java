/*
 * Drives the plug-in end to end through stub Bukkit and WorldGuard classes. start builds a Server
 * with a chosen WorldGuard version, loads the plug-in into a fresh temp plugins folder and defines
 * two regions from the console. Tests then send console lines with run, which returns the last
 * message the shared console sender got, and check replies, fall outcomes or the Regions list
 * saved in config.yml. A config file written before start is kept and used by the plug-in.
 */
package me.pelrolia.nofall;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plug-in as the stand-in server does and runs console lines through it. */
class NoFallTest {

    /** Records the messages it is sent; holds guardnofall.admin only when asked to. */
    static class Sender implements CommandSender {
        /**
         * Messages are kept in arrival order; run reads the last one, and list clears them to
         * compare a whole reply.
         */
        final List<String> messages = new ArrayList<>();
        final boolean admin;

        Sender(boolean admin) {
            this.admin = admin;
        }

        public void sendMessage(String message) {
            messages.add(message);
        }

        public boolean hasPermission(String name) {
            return admin && name.equals("guardnofall.admin");
        }
    }

    /**
     * JUnit gives each test a new empty folder; configFile assumes plugin.yml names the plug-in
     * GuardNoFall, because load names the data folder after it.
     */
    @TempDir
    File plugins;
    Server server;
    final Sender console = new Sender(true);

    JavaPlugin start(String worldGuardVersion) throws Exception {
        server = new Server(worldGuardVersion);
        JavaPlugin plugin = server.load(getClass().getClassLoader(), plugins);
        // spawn is the cube 0..10 on each axis in world, and nether is 0..1 in world_nether, both
        // defined after onEnable has already run.
        run("rg world spawn 0 0 0 10 10 10");
        run("rg world_nether nether 0 0 0 1 1 1");
        return plugin;
    }

    String run(String line) throws Exception {
        server.dispatch(console, line);
        // Throws IndexOutOfBoundsException if the line produced no message.
        return console.messages.get(console.messages.size() - 1);
    }

    File configFile() {
        return new File(plugins, "GuardNoFall/config.yml");
    }

    List<String> saved() {
        return YamlConfiguration.loadConfiguration(configFile()).getStringList("Regions");
    }

    @Test
    void worldGuard6CancelsOnlyPlayerFallsInListedRegions() throws Exception {
        start("6.2");
        run("nofall add spawn");
        assertEquals("Fall cancelled", run("fall world 5 5 5"));
        // x 50 lies outside the 0..10 spawn cube.
        assertEquals("Fall not cancelled", run("fall world 50 5 5"));
        Location inside = new Location(Bukkit.getWorlds().get(0), 5, 5, 5);
        // Player's only abstract method is getLocation, so a lambda makes a player; contact damage
        // inside spawn stays uncancelled.
        assertFalse(server.damage((Player) () -> inside, DamageCause.CONTACT));
        // Without the Player cast the lambda is a plain Entity, so even a fall inside spawn is not
        // cancelled.
        assertFalse(server.damage(() -> inside, DamageCause.FALL));
    }

    @Test
    void worldGuard5CancelsFallsInListedRegions() throws Exception {
        start("5.9");
        run("nofall add spawn");
        // 10,10,10 is a spawn corner, and the stub cuboid includes its bounds.
        assertEquals("Fall cancelled", run("fall world 10 10 10"));
    }

    @Test
    void listenerRules() throws Exception {
        configFile().getParentFile().mkdirs();
        // The name is stored in upper case before start and still matches the lowercase spawn
        // region.
        Files.write(configFile().toPath(), "Regions: [SPAWN]\n".getBytes());
        start("6.2");
        assertEquals("Fall cancelled", run("fall world 5 5 5"));
        run("nofall remove spawn");
        assertEquals("Fall not cancelled", run("fall world 5 5 5"));
        run("nofall add __global__");
        // With __global__ listed, a fall in world_nether at a point inside no region is cancelled.
        assertEquals("Fall cancelled", run("fall world_nether 50 5 5"));
    }

    @Test
    void add() throws Exception {
        start("6.2");
        assertTrue(run("nofall add nowhere").contains("does not exist"));
        // With no region name the reply is the help text, ending in the Add usage line with colour
        // codes as section signs.
        assertTrue(run("nofall add").endsWith("Help:\n\u00a76/NoFall \u00a7aAdd \u00a77{regionName}\n"));
        assertTrue(run("nofall add SpAwn").contains("was added"));
        assertEquals(Arrays.asList("spawn"), saved());
        assertTrue(run("nofall add spawn").contains("is already Added"));
    }

    @Test
    void remove() throws Exception {
        start("6.2");
        assertTrue(run("nofall remove spawn").contains("is not Added"));
        run("nofall add spawn");
        run("nofall add nether");
        assertTrue(run("nofall remove Spawn").contains("was Removed"));
        assertEquals(Arrays.asList("nether"), saved());
    }

    @Test
    void list() throws Exception {
        start("6.2");
        assertTrue(run("nofall list").contains("There are no Saved Regions"));
        run("nofall add spawn");
        run("nofall add nether");
        console.messages.clear();
        run("nofall list");
        assertEquals(Arrays.asList("\u00a77Guard\u00a7bNoFall \u00a7fSaved Regions:", "spawn", "nether"), console.messages);
    }

    @Test
    void helpAndPermission() throws Exception {
        start("6.2");
        console.messages.clear();
        run("nofall");
        assertEquals(4, console.messages.size());
        // An unknown sub-command also gets the help, whose last line is the Remove usage.
        assertTrue(run("nofall rx").endsWith("Help:\n\u00a76/NoFall \u00a7aRemove \u00a77{regionName}\n"));
        Sender player = new Sender(false);
        server.dispatch(player, "nofall add spawn");
        assertTrue(player.messages.get(0).contains("You don't have permission"));
        assertEquals(Arrays.asList(), saved());
    }

    @Test
    void startWritesDefaultConfigAndStopDropsRegionsThatAreGone() throws Exception {
        start("6.2");
        // start copied the default config.yml, with an empty Regions list, from the plug-in's
        // resources.
        assertEquals("Regions: []\n", new String(Files.readAllBytes(configFile().toPath())));
        Files.write(configFile().toPath(), "Regions: [spawn, gone, __global__, nether]\n".getBytes());
        // Starting again on the same folder keeps the edited file, since saveDefaultConfig only
        // writes when none exists.
        JavaPlugin plugin = start("6.2");
        server.getPluginManager().disablePlugin(plugin);
        // Disabling saves the list without gone, which no world defines, but keeps __global__ even
        // though no region by that name was defined.
        assertEquals(Arrays.asList("spawn", "__global__", "nether"), saved());
    }
}
