// Stand-in for Bukkit's Location; yaw and pitch in degrees.
package org.bukkit;

/**
 * No world is held, unlike Bukkit's Location.
 */
public class Location {
	public final double x, y, z, yaw, pitch;

	public Location(double x, double y, double z, double yaw, double pitch) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}
}
