// Stand-in for WorldGuard's RegionManager: the regions of one world, by lowercase id.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RegionManager {

    private final Map<String, ProtectedRegion> regions = new HashMap<>();

    public void addRegion(ProtectedRegion region) {
        regions.put(region.getId(), region);
    }

    public boolean hasRegion(String id) {
        return regions.containsKey(id.toLowerCase());
    }

    public ApplicableRegionSet getApplicableRegions(Vector point) {
        // A HashSet, so regions come in no priority order, unlike WorldGuard.
        Set<ProtectedRegion> applicable = new HashSet<>();
        for (ProtectedRegion region : regions.values()) {
            if (region.contains(point)) {
                applicable.add(region);
            }
        }
        return new ApplicableRegionSet(applicable);
    }
}
