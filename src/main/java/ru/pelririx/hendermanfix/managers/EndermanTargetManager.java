/*
 * Makes endermen attack nearby endermites, using two UUID-keyed maps and one repeating scheduler
 * task. Endermites are tracked while the feature is enabled. An enderman is tracked only if a live
 * endermite lies within targetRadius in its world, and adding one starts the timer. Each tick
 * drops dead endermites, points each tracked enderman at its nearest endermite and forgets
 * endermen that miss too many checks in a row. The task stops itself once either map is empty.
 */
package ru.pelririx.hendermanfix.managers;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Enderman;
import org.bukkit.entity.Endermite;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

import ru.pelririx.hendermanfix.config.Config;
import ru.pelririx.hendermanfix.utils.EntityUtil;

public final class EndermanTargetManager {

    private final JavaPlugin plugin;

    private final Config config;

    private final Map<UUID, TrackedEnderman> endermen = new LinkedHashMap<>();

    private final Map<UUID, Endermite> endermites = new LinkedHashMap<>();

    /**
     * This is null when no timer exists. startTargetingTask reuses the task while it is not
     * cancelled.
     */
    private BukkitTask targetingTask;

    public EndermanTargetManager(JavaPlugin plugin, Config config) {
        this.plugin = plugin;
        this.config = config;
    }

    public void loadAlreadySpawnedEntities() {
        if (!config.settings.enable)
            return;

        this.plugin.getServer().getWorlds().forEach(world -> {
            world.getEntitiesByClass(Endermite.class).forEach(this::registerEndermite);
        });

        // Without endermites, registerEnderman rejects every enderman, so the second scan would be
        // wasted.
        if (this.endermites.isEmpty())
            return;

        this.plugin.getServer().getWorlds().forEach(world -> {
            world.getEntitiesByClass(Enderman.class).forEach(this::registerEnderman);
        });
    }

    public void shutdown() {
        stopTargetingTask();
        endermen.clear();
        endermites.clear();
    }

    public void registerEntity(Entity entity) {
        if (!config.settings.enable)
            return;

        if (entity instanceof Endermite endermite) {
            registerEndermite(endermite);
            // Endermen that were rejected earlier because no endermite was near get a second
            // chance around the new endermite.
            targetNearbyEndermen(endermite);
        } else if (entity instanceof Enderman enderman) {
            registerEnderman(enderman);
        }
    }

    /**
     * This runs even when the feature is disabled, so the maps never keep stale entries.
     */
    public void unregisterEntity(Entity entity) {
        UUID entityId = entity.getUniqueId();

        if (entity instanceof Endermite) {
            endermites.remove(entityId);
        } else if (entity instanceof Enderman) {
            endermen.remove(entityId);
        }
    }

    private void registerEndermite(Endermite endermite) {
        if (!EntityUtil.isAlive(endermite))
            return;

        if (config.settings.markEndermitePlayerSpawned) {
            endermite.setPlayerSpawned(true);
        }

        endermites.put(endermite.getUniqueId(), endermite);
    }

    private void targetNearbyEndermen(Endermite endermite) {
        // The search is deferred to the next tick, so the endermite may have died in between. The
        // alive check guards against that.
        plugin.getServer().getScheduler().runTask(plugin, () -> {
            if (!EntityUtil.isAlive(endermite))
                return;

            double radius = config.settings.targetRadius;

            // The search area is a box extending the radius on each axis. Endermen in the box
            // corners are filtered out again by the squared-distance test in registerEnderman.
            for (Entity entity : endermite.getNearbyEntities(radius, radius, radius)) {
                if (entity instanceof Enderman enderman) {
                    registerEnderman(enderman);
                }
            }
        });
    }

    private void registerEnderman(Enderman enderman) {
        if (!EntityUtil.isAlive(enderman))
            return;

        if (endermites.isEmpty())
            return;

        if (findNearestEndermite(enderman) == null) {
            return;
        }

        // putIfAbsent keeps an existing entry and its miss count. Starting the task is idempotent.
        endermen.putIfAbsent(enderman.getUniqueId(), new TrackedEnderman(enderman));
        startTargetingTask();
    }

    private void startTargetingTask() {
        if (targetingTask != null && !targetingTask.isCancelled())
            return;

        // The first run comes after 1 tick, then one every checkPeriodTicks. The default of 2
        // gives 10 checks per second at 20 ticks per second.
        targetingTask = plugin.getServer().getScheduler().runTaskTimer(
                plugin,
                this::tickTargeting,
                1L,
                config.settings.checkPeriodTicks
        );
    }

    private void stopTargetingTask() {
        if (targetingTask == null)
            return;

        targetingTask.cancel();
        targetingTask = null;
    }

    private void tickTargeting() {
        cleanupEndermites();

        // With no endermites left, no enderman can have a target, so all tracking stops.
        if (endermites.isEmpty()) {
            endermen.clear();
            stopTargetingTask();
            return;
        }

        // An explicit iterator allows removal during the loop without a
        // ConcurrentModificationException.
        Iterator<TrackedEnderman> iterator = endermen.values().iterator();

        while (iterator.hasNext()) {
            TrackedEnderman tracked = iterator.next();
            Enderman enderman = tracked.enderman;

            if (!EntityUtil.isAlive(enderman)) {
                iterator.remove();
                continue;
            }

            Endermite target = findNearestEndermite(enderman);

            if (target == null) {
                // For example, with maxMissedChecks 50 and a period of 2, an enderman is dropped
                // after about 100 ticks with no endermite in range. Any successful check resets
                // the count.
                tracked.missedChecks++;

                if (tracked.missedChecks >= config.settings.maxMissedChecks) {
                    iterator.remove();
                }

                continue;
            }

            tracked.missedChecks = 0;
            targetEndermite(enderman, target);
        }

        // The task stops here, and the next registerEnderman call restarts it.
        if (endermen.isEmpty()) {
            stopTargetingTask();
        }
    }

    private void targetEndermite(Enderman enderman, Endermite target) {
        if (config.settings.markEndermitePlayerSpawned) {
            target.setPlayerSpawned(true);
        }

        if (config.settings.forceAI) {
            enderman.setAI(true);
        }

        if (config.settings.forceAware) {
            enderman.setAware(true);
        }

        // The call is skipped when the enderman already targets this endermite.
        if (!target.equals(enderman.getTarget())) {
            enderman.setTarget(target);
        }
    }

    private Endermite findNearestEndermite(Enderman enderman) {
        Endermite nearest = null;
        // Starting from the squared radius admits only endermites within range. With radius 64 the
        // bound is 4096. An endermite at 50 blocks (2500) then becomes the new bound.
        double nearestDistance = config.settings.targetRadiusSquared;

        for (Endermite endermite : endermites.values()) {
            if (!EntityUtil.isAlive(endermite))
                continue;

            // Worlds are compared by reference. Bukkit's distanceSquared throws
            // IllegalArgumentException for locations in different worlds.
            if (enderman.getWorld() != endermite.getWorld())
                continue;

            double distance = endermite.getLocation().distanceSquared(enderman.getLocation());

            // Because of <=, equal distances resolve to the later endermite in insertion order.
            if (distance <= nearestDistance) {
                nearest = endermite;
                nearestDistance = distance;
            }
        }

        return nearest;
    }

    private void cleanupEndermites() {
        // Removing through the values view also deletes the map entries.
        endermites.values().removeIf(endermite -> !EntityUtil.isAlive(endermite));
    }

    private static final class TrackedEnderman {

        private final Enderman enderman;

        /**
         * This counts consecutive ticks that found no endermite in range.
         */
        private int missedChecks;

        private TrackedEnderman(Enderman enderman) {
            this.enderman = enderman;
        }
    }
}
