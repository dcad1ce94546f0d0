// Stand-in for a Minecraft world: air where nothing was placed.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	final Map<List<Integer>, Block> blocks = new HashMap<>();

	public Block getBlockAt(int x, int y, int z) {
		// An unplaced position gives a new air block that is never stored, so changing it has no
		// effect, unlike Bukkit's location-bound blocks.
		return blocks.getOrDefault(Arrays.asList(x, y, z), new Block());
	}
}
