// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import java.util.ArrayList;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    public static final ArrayList<BukkitRunnable> TASKS = new ArrayList<>();

    public long ticksLeft;

    public long period;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        ticksLeft = delay;
        this.period = period;
        // Rescheduling adds a duplicate, while Bukkit throws IllegalStateException.
        TASKS.add(this);
    }

    public void cancel() {
        TASKS.remove(this);
    }
}
