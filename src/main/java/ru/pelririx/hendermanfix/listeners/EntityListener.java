/*
 * Forwards Paper's world add and remove events and entity deaths to the targeting manager at
 * MONITOR priority, after other handlers have set the outcome. Added entities go to
 * registerEntity, and deaths or removals go to unregisterEntity.
 */
package ru.pelririx.hendermanfix.listeners;

import com.destroystokyo.paper.event.entity.EntityAddToWorldEvent;
import com.destroystokyo.paper.event.entity.EntityRemoveFromWorldEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

import ru.pelririx.hendermanfix.managers.EndermanTargetManager;

public final class EntityListener implements Listener {

    private final EndermanTargetManager targetManager;

    public EntityListener(EndermanTargetManager targetManager) {
        this.targetManager = targetManager;
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onEntityAdd(EntityAddToWorldEvent event) {
        targetManager.registerEntity(event.getEntity());
    }

    /**
     * A cancelled death leaves the entity alive, so it stays tracked. Unregistering an id that is
     * already gone changes nothing.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onEntityDeath(EntityDeathEvent event) {
        targetManager.unregisterEntity(event.getEntity());
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onEntityRemove(EntityRemoveFromWorldEvent event) {
        targetManager.unregisterEntity(event.getEntity());
    }
}
