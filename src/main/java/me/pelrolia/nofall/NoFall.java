/*
 * Plugin entry point that picks a WorldGuard adapter from WorldGuard's major version, registers it
 * as the fall-damage listener, loads config.yml into a static config and wires up the nofall
 * command. The static fields let the listener and the command reach the adapter, the config and
 * the plugin instance. On disable, the "Regions" list is pruned to "__global__" and names that
 * exist as a region in some loaded world, then written back.
 */
package me.pelrolia.nofall;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.dravotec.versions.IVersion;
import com.dravotec.versions.v5_0.Version5_0;
import com.dravotec.versions.v6_0.Version6_0;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import me.pelrolia.nofall.command.NoFallC;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class NoFall extends JavaPlugin {

	public static IVersion guardVersion;	
	public static Plugin instance;
	public static FileConfiguration config;

    @Override
    public void onEnable() {
    	instance = this;

    	// The adapter has to exist before it can be registered as a listener below.
    	loadVersion();
    	// Without an adapter neither the listener nor isRegionreal can work, so enabling stops
    	// here, before the config and the command are set up.
    	if(guardVersion == null) {
    		getServer().getPluginManager().disablePlugin(this);
    		return;
    	}
    	getServer().getPluginManager().registerEvents(guardVersion, this);
        
		saveDefaultConfig();		
        // Read from disk after saveDefaultConfig, so on a first run the freshly copied default
        // file is what gets loaded.
        config = YamlConfiguration.loadConfiguration(new File(getDataFolder() + File.separator + "config.yml"));
    	
        getCommand("nofall").setExecutor(new NoFallC());
    }

    @Override
    public void onDisable() {
    	// Skipped when no adapter was loaded, since pruning calls isRegionreal, which needs
    	// guardVersion.
    	if(guardVersion != null) {
    		closeConfig();
    	}
    }
    
    public void loadVersion() {
    	WorldGuardPlugin worldGuardPlugin = WorldGuardPlugin.inst();
        
        String version = worldGuardPlugin.getDescription().getVersion();
        
        // Only the first character is checked, so "6.1.2" picks the 6.0 adapter. Other major
        // versions leave guardVersion unset, and onEnable disables the plugin.
        switch(version.substring(0, 1)) { 
        case "5":
           	getLogger().log(Level.INFO, "Using Version 5 Class");
           	guardVersion = new Version5_0(worldGuardPlugin);
        	break;
        case "6":
           	getLogger().log(Level.INFO, "Using Version 6 Class");
           	guardVersion = new Version6_0(worldGuardPlugin);
        	break;
        default:
            getLogger().log(Level.WARNING, "Could not find a Class for Version " + version);
            break;
        }
    }    

    public void closeConfig() {
    	List<String> realRegions = new ArrayList<String>();    	
    	for(String regionName : config.getStringList("Regions")) {
    		if(isRegionreal(regionName)) {
    			realRegions.add(regionName);
    		}
    	}
    	config.set("Regions", realRegions);
    	saveFile();
    }
    
    /**
     * True if the region manager of any loaded world has the name, e.g. a region defined in only
     * one world still counts as real.
     */
    public static boolean isRegionreal(String name) {
        if(name.equals("__global__")) {
            return true;
        }
        
        for(World world : Bukkit.getWorlds()) {
            if(guardVersion.getRegionManager(world).hasRegion(name)) {
                return true;
            }
        }
    	return false;
    }
    
    /**
     * Failures are only logged, so after a failed save the in-memory config differs from the file.
     */
    public static void saveFile() {
    	try {
			config.save(new File(instance.getDataFolder() + File.separator + "config.yml"));
		} catch (Exception ex) {
			instance.getLogger().log(Level.SEVERE, "Could not save Config File - " + ex.getMessage());
		}
    }
}
