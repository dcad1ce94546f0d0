// Stand-in for Bukkit's Material, with numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), WOOL(35), STAINED_GLASS(95);

	public final int id;

	Material(int id) {
		this.id = id;
	}
}
