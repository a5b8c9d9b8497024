// Stand-in for WorldEdit's BukkitUtil: turns a Bukkit location into a vector.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.Vector;

import org.bukkit.Location;

public final class BukkitUtil {

    public static Vector toVector(Location location) {
        return new Vector(location.getX(), location.getY(), location.getZ());
    }
}
