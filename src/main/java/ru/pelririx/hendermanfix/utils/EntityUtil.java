/*
 * Treats an entity as alive only when it is valid and not dead.
 */
package ru.pelririx.hendermanfix.utils;

import org.bukkit.entity.Entity;

public final class EntityUtil {

    private EntityUtil() {}

    public static boolean isAlive(Entity entity) {
        return entity.isValid() && !entity.isDead();
    }
}
