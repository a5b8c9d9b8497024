// Stand-in for WorldGuard's plug-in: its version and one region manager for each world.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {

    private static WorldGuardPlugin instance;
    private final Map<World, RegionManager> regionManagers = new HashMap<>();

    public WorldGuardPlugin(String version) {
        instance = this;
        description = new PluginDescriptionFile(version);
        for (World world : Bukkit.getWorlds()) {
            regionManagers.put(world, new RegionManager());
        }
    }

    public static WorldGuardPlugin inst() {
        return instance;
    }

    /**
     * WorldGuard returns a GlobalRegionManager here; this stub returns a map, which answers
     * get(world) in the same way.
     */
    public Map<World, RegionManager> getGlobalRegionManager() {
        return regionManagers;
    }
}
