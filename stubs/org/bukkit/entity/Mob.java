// Stand-in for the Paper API, which no registry here serves.
package org.bukkit.entity;

public interface Mob extends LivingEntity {

    void setTarget(LivingEntity target);

    LivingEntity getTarget();

    void setAware(boolean aware);
}
