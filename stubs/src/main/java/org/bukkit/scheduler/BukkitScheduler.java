// Stand-in for Bukkit's scheduler, on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<>();
	private long now;

	/**
	 * Returns no task to cancel, unlike Bukkit's runTaskTimer, which returns a BukkitTask.
	 */
	public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		long first = now + delay;
		tasks.add(() -> {
			if (now >= first && (now - first) % period == 0) {
				task.run();
			}
		});
	}

	public void tick(long ticks) {
		for (long end = now + ticks; now < end;) {
			now++;
			tasks.forEach(Runnable::run);
		}
	}
}
