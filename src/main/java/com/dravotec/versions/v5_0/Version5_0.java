/*
 * Lists the regions covering a point for WorldGuard releases whose version starts with "5", by
 * calling iterator() reflectively on the applicable region set and draining it into a new list.
 */
package com.dravotec.versions.v5_0;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.dravotec.versions.IVersion;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import me.pelrolia.nofall.NoFall;

import org.bukkit.World;

public class Version5_0 extends IVersion {

	public Version5_0(WorldGuardPlugin plugin) {
		super(plugin);
	}

	@Override
	public List<ProtectedRegion> getRegions(World world, Vector vector) {
		List<ProtectedRegion> protectedRegions = new ArrayList<ProtectedRegion>();
		try {
           	// Looked up by name on the class that IVersion resolved at runtime; any exception is
           	// logged and leaves the list empty, so onFall then cancels nothing for that event.
           	Method iterate = getRegionClass().getMethod("iterator");
			@SuppressWarnings("unchecked")
			Iterator<ProtectedRegion> protRegionIt = (Iterator<ProtectedRegion>) iterate.invoke(getRegionManager(world).getApplicableRegions(vector));
			while(protRegionIt.hasNext()) {
				protectedRegions.add(protRegionIt.next());
			}
		} catch (Exception e) {
			NoFall.instance.getLogger().log(Level.SEVERE, "Failed to Get Applicable Regions - \n" + "For the Vector '" + vector.toString() + "' \n " + "In the world '" + world.getName() + "'");
		}
		return protectedRegions;
	}
}
