// Stand-in for the Paper API, which no registry here serves.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Entity;

public interface World {

    <T extends Entity> Collection<T> getEntitiesByClass(Class<T> cls);
}
