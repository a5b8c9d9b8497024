// Stand-in for a Bukkit plug-in as the server and other plug-ins see it.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {

    Logger getLogger();

    Server getServer();

    File getDataFolder();

    void onDisable();
}
