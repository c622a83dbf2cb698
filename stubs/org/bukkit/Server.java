// Stand-in for the Paper API, which no registry here serves.
package org.bukkit;

import java.util.List;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    List<World> getWorlds();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();
}
