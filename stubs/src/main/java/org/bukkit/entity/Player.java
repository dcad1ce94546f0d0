// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final World world = new World();
	public Location location = new Location(0.5, 64, 0.5, 0, 0);
	public boolean op;

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return world;
	}

	/**
	 * Every permission is granted exactly when op is set and the name is ignored, unlike Bukkit,
	 * which checks each permission.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public List<Block> getLineOfSight(HashSet<Byte> transparent, int maxDistance) {
		double yaw = Math.toRadians(location.yaw), pitch = Math.toRadians(location.pitch);
		List<Block> blocks = new ArrayList<>();
		for (int distance = 0; distance <= maxDistance; distance++) {
			Block block = world.getBlockAt((int) Math.floor(location.x - Math.sin(yaw) * Math.cos(pitch) * distance),
					(int) Math.floor(location.y - Math.sin(pitch) * distance),
					(int) Math.floor(location.z + Math.cos(yaw) * Math.cos(pitch) * distance));
			blocks.add(block);
			if (!transparent.contains((byte) block.getType().id)) {
				break;
			}
		}
		return blocks;
	}
}
