// Stand-in for Bukkit's Location.
package org.bukkit;

public record Location(double x, double y, double z) {

    public double distance(Location o) {
        // Has no world check; Bukkit throws for locations in different worlds.
        return Math.hypot(Math.hypot(x - o.x, y - o.y), z - o.z);
    }
}
