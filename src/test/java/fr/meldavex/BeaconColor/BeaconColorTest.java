/*
 * Feeds typed lines to Server and compares the printed text; "block x y z" prints a block's type
 * and data value, so colour changes show as that number moving after "tick". Each test begins with
 * a fresh plug-in and player.
 */
package fr.meldavex.BeaconColor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class BeaconColorTest {
	private static final String ADDED = "§cVous avez ajouté l'effet color sur ", REMOVED = "§cVous avez retiré l'effet color sur ";
	private final File config = new File("plugins/BeaconColor/config.yml");

	@Before
	public void start() throws Exception {
		config.delete();
		// The world is new each time, but Bukkit's static scheduler and plugin manager keep
		// earlier tests' tasks and listeners.
		Server.start();
	}

	// Returns what the typed lines print.
	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Plug-in messages and block lines both go through System.out; UTF-8 on both ends keeps §
		// and the accents intact.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		for (String line : lines) {
			Server.run(line);
		}
		System.setOut(console);
		return out.toString("UTF-8");
	}

	@Test
	public void lookedAtBlockChangesColourUntilUnmarked() throws Exception {
		// The default player at 0.5 64 0.5 with yaw 0 looks along +z and reaches the glass at z =
		// 3; once unmarked, the glass keeps data 1 through the next 20 ticks.
		assertEquals(ADDED + "1 blocks.\nSTAINED_GLASS 1\n" + REMOVED + "1 blocks.\nSTAINED_GLASS 1\n", run("setblock 0 64 3 STAINED_GLASS",
				"/beaconcolor", "tick 20", "block 0 64 3", "/unbeaconcolor", "tick 20", "block 0 64 3"));
	}

	@Test
	public void radiusCommandsCoverTheCubeAroundThePlayer() throws Exception {
		// The cube's corners r = 2 from block -12 64 -12 are marked, then unmarked; wool r + 1 away is not.
		run("tp -11.5 64 -11.5 0 0", "setblock -10 66 -10 STAINED_GLASS", "setblock -14 62 -14 WOOL",
				"setblock -9 64 -12 WOOL");
		assertEquals(ADDED + "2 blocks.\n" + REMOVED + "2 blocks.\nSTAINED_GLASS 1\nWOOL 1\nWOOL 0\n", run("/beaconcolorall 2", "tick 20",
				"/unbeaconcolorall 2", "tick 20", "block -10 66 -10", "block -14 62 -14", "block -9 64 -12"));
		// Bare, by the player or the console, it unmarks all.
		assertEquals(ADDED + "2 blocks.\n" + REMOVED + "2 blocks.\n" + ADDED + "2 blocks.\n" + ADDED + "2 blocks.\n/beaconcolorall\n", run(
				"/beaconcolorall 2", "/unbeaconcolorall", "/beaconcolorall 2", "unbeaconcolorall", "/beaconcolorall 2", "/beaconcolorall x"));
	}

	@Test
	public void reloadReadsRandomBeaconFromTheDataFolder() throws Exception {
		Files.write(config.toPath(), "RandomBeacon: true\n".getBytes());
		assertEquals("§aLe plugin à bien été reload!\n", run("/beaconcolorreload"));
		run("setblock 0 64 1 WOOL", "/beaconcolor");
		String data = "";
		for (int tick = 0; tick < 5; tick++) {
			data += run("tick 10", "block 0 64 1");
		}
		assertNotEquals("WOOL 0\nWOOL 1\nWOOL 2\nWOOL 3\nWOOL 4\n", data);
	}

	@Test
	public void breakingUnmarksOnlyForAnOperator() throws Exception {
		// The block is marked twice, yet removal reports 1 block; after the non-operator break its
		// data still rises to 1, while after the operator's break it stays at 1.
		run("setblock 0 64 1 STAINED_GLASS", "/beaconcolor", "/beaconcolor");
		assertEquals("STAINED_GLASS 1\n" + REMOVED + "1 blocks.\nSTAINED_GLASS 1\n", run("break 0 64 1", "setblock 0 64 1 STAINED_GLASS", "tick 20",
				"block 0 64 1", "op", "break 0 64 1", "setblock 0 64 1 STAINED_GLASS", "tick 20", "block 0 64 1"));
	}
}
