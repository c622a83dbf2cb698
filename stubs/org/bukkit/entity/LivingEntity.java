// Stand-in for the Paper API, which no registry here serves.
package org.bukkit.entity;

public interface LivingEntity extends Entity {

    void setAI(boolean ai);
}
