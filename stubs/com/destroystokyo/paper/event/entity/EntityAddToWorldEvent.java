// Stand-in for the Paper API, which no registry here serves.
package com.destroystokyo.paper.event.entity;

import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityEvent;

public class EntityAddToWorldEvent extends EntityEvent {

    public EntityAddToWorldEvent(Entity entity, World world) {
        super(entity);
    }
}
