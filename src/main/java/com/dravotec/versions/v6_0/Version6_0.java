/*
 * Lists the regions covering a point for WorldGuard releases whose version starts with "6", by
 * reflectively reading the set that getRegions() returns on the applicable region set and copying
 * it into a new list.
 */
package com.dravotec.versions.v6_0;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.dravotec.versions.IVersion;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import me.pelrolia.nofall.NoFall;

import org.bukkit.World;

public class Version6_0 extends IVersion {

	public Version6_0(WorldGuardPlugin plugin) {
		super(plugin);
	}

	@Override
	public List<ProtectedRegion> getRegions(World world, Vector vector) {
		List<ProtectedRegion> protectedRegions = new ArrayList<ProtectedRegion>();
		try {
           	// Invoked reflectively on the class that IVersion resolved at runtime; any exception
           	// is logged and an empty list is returned, so onFall then cancels nothing for that
           	// event.
           	Method set = getRegionClass().getMethod("getRegions");
           	@SuppressWarnings("unchecked")
			Set<ProtectedRegion> protRegionSet = (Set<ProtectedRegion>) set.invoke(getRegionManager(world).getApplicableRegions(vector));
           	for(ProtectedRegion protectedRegion : protRegionSet) {
				protectedRegions.add(protectedRegion);
			}
		} catch (Exception e) {
			NoFall.instance.getLogger().log(Level.SEVERE, "Failed to Get Applicable Regions - \n" + "For the Vector '" + vector.toString() + "' \n " + "In the world '" + world.getName() + "'");
		}
		return protectedRegions;
	}
}
