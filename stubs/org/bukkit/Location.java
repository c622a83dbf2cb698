// Stand-in for the Paper API, which no registry here serves.
package org.bukkit;

public class Location {

    private final World world;

    private final double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double distanceSquared(Location o) {
        // A null world on both sides passes here; Bukkit throws.
        if (o.world != world)
            throw new IllegalArgumentException("Different worlds");

        return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
    }
}
