// Stand-in for the Paper API, which no registry here serves.
package org.bukkit.scheduler;

public interface BukkitTask {

    void cancel();

    boolean isCancelled();
}
