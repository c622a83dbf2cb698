// Stand-in for the Paper API, which no registry here serves.
package org.bukkit.entity;

public interface Enderman extends Mob {
}
