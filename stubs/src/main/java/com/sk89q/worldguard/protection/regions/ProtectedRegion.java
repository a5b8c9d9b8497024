// Stand-in for WorldGuard's ProtectedRegion: a cuboid between two corners, bounds included.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.Vector;

public class ProtectedRegion {

    private final String id;
    private final Vector corner, otherCorner;

    public ProtectedRegion(String id, Vector corner, Vector otherCorner) {
        this.id = id.toLowerCase();
        this.corner = corner;
        this.otherCorner = otherCorner;
    }

    public String getId() {
        return id;
    }

    /**
     * Real cuboids span whole blocks: x 10.5, max corner 10, is inside there, not here.
     */
    public boolean contains(Vector point) {
        return between(point.getX(), corner.getX(), otherCorner.getX())
                && between(point.getY(), corner.getY(), otherCorner.getY())
                && between(point.getZ(), corner.getZ(), otherCorner.getZ());
    }

    private static boolean between(double value, double a, double b) {
        return Math.min(a, b) <= value && value <= Math.max(a, b);
    }
}
