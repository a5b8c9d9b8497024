/*
 * Cancels fall damage to players inside configured regions, leaving subclasses to list the regions
 * at a point for each WorldGuard release. On each fall damage event, onFall reads the "Regions"
 * list from NoFall's shared config and lowercases it. It then cancels outright for "__global__",
 * or asks getRegions for the regions at the player's position and cancels on an id match. The
 * constructor resolves ApplicableRegionSet by name so that subclasses can call its methods
 * reflectively through getRegionClass.
 */
package com.dravotec.versions;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.BukkitUtil;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.List;
import java.util.logging.Level;

import me.pelrolia.nofall.NoFall;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public abstract class IVersion implements Listener {

    protected WorldGuardPlugin worldGuardPlugin;
    /**
     * Stays null if the class lookup fails, and the plugin is disabled in that case.
     */
    protected Class regionClass;

	public IVersion(WorldGuardPlugin plugin) {
		worldGuardPlugin = plugin;
		try {
			regionClass = Class.forName("com.sk89q.worldguard.protection.ApplicableRegionSet");
		} catch (Exception e) {
			NoFall.instance.getLogger().log(Level.SEVERE, "Failed to Load ApplicableRegionSet Class - \n" + e.getMessage());
			NoFall.instance.getServer().getPluginManager().disablePlugin(NoFall.instance);
		}
	}

	public WorldGuardPlugin getWorldGuardPlugin() {
		return worldGuardPlugin;
	}

    public RegionManager getRegionManager(World world) {
		return getWorldGuardPlugin().getGlobalRegionManager().get(world);
	}

	public Class getRegionClass() {
		return regionClass;
	}
	
	@EventHandler
    public void onFall(EntityDamageEvent e) {
        if(e.getEntity() instanceof Player && (e.getCause() == EntityDamageEvent.DamageCause.FALL)) {
        	Player player = (Player) e.getEntity();
        	Vector vector = BukkitUtil.toVector(player.getLocation());	
        	// Read on every event, so edits that the nofall command makes to the shared config
        	// apply without a reload.
        	List<String> regions = NoFall.config.getStringList("Regions"); 
            	
        	if(regions.isEmpty()) {
                return;
            } else {
                for(String string : regions) {
                	regions.set(regions.indexOf(string), string.toLowerCase());
                }
            }
            // The "__global__" entry covers the whole server, so no region lookup is needed.
            if(regions.contains("__global__")) {
        		e.setCancelled(true);
        		return;
        	}
            // An id is matched exactly against the lowercased entries, e.g. a config entry "Spawn"
            // becomes "spawn" and matches only an id of "spawn".
            for(ProtectedRegion protectedRegion : getRegions(player.getWorld(), vector)) {        		
            	if(regions.contains(protectedRegion.getId())) {
            		e.setCancelled(true);
            	}
            }
        }
    }
	
	public abstract List<ProtectedRegion> getRegions(World world, Vector vector);
}
