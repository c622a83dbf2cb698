// Stand-in for the Paper API, which no registry here serves.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

    UUID getUniqueId();

    boolean isValid();

    boolean isDead();

    World getWorld();

    Location getLocation();

    List<Entity> getNearbyEntities(double x, double y, double z);
}
