// Stand-in for a Bukkit player: an entity in the world of its location.
package org.bukkit.entity;

import org.bukkit.World;

public interface Player extends Entity {

    default World getWorld() {
        return getLocation().getWorld();
    }
}
