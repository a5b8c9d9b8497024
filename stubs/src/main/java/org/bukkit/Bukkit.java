// Stand-in for the Bukkit API's static access to the running server.
package org.bukkit;

import java.util.List;

public final class Bukkit {

    static Server server;

    public static List<World> getWorlds() {
        return server.worlds;
    }
}
