// Stand-in for the Paper API, which no registry here serves.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;

public class EntityDeathEvent extends EntityEvent implements Cancellable {

    private boolean cancelled;

    /**
     * Carries no drops or dropped experience, unlike Bukkit's event.
     */
    public EntityDeathEvent(LivingEntity entity) {
        super(entity);
    }

    public LivingEntity getEntity() {
        return (LivingEntity) entity;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
