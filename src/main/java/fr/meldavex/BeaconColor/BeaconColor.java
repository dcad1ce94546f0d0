/*
 * A Bukkit plugin that keeps an in-memory list of stained glass and wool blocks. On a repeating
 * timer it rewrites the data value of each listed block, so the colour either cycles in order or
 * changes at random. Player commands add or remove blocks one at a time by line of sight, or in
 * bulk within a cube around the player, and one command can also clear the whole list. Breaking a
 * listed block removes it when the breaker holds the unbeacon permission. The list is shared by
 * the command handlers, the break listener and the timer task, which all run on the server's main
 * thread, so the timer sees each change on its next run.
 */
package fr.meldavex.BeaconColor;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Vector;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class BeaconColor extends JavaPlugin implements Listener {
	Logger logger = this.getLogger();
	private static final ChatColor defaultColor = ChatColor.RED;
	/**
	 * Tracked blocks, shared by the commands, the break listener and the colour timer; held only
	 * in memory.
	 */
	private Vector<Block> beaconBlocks = new Vector<Block>();
	/**
	 * Serves both as the maximum line-of-sight distance and as the cap on the bulk command radius.
	 */
	private final int discoRange = 100;
	private final int discoDelay = 1;
	/**
	 * Ticks before the first colour change and between later ones; at 20 ticks per second that is
	 * every half second.
	 */
	private final int tickDelay = 10;
	/**
	 * Block ids passed to getLineOfSight as see-through, so the sight line continues past them.
	 */
	private HashSet<Byte> ignoreIDs = new HashSet<Byte>(Arrays.asList((byte) 0, (byte) 78));

	public void onEnable() {
		// Writes any bundled defaults into the config file before the timer first reads it.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		startDiscoLoop(beaconBlocks);
		Bukkit.getPluginManager().registerEvents(this, this);
		logger.info("Enabled " + this.getName());
	}

	public void onDisable() {
		// Nothing here saves the list, so tracking starts empty at the next enable.
		beaconBlocks.removeAllElements();
		logger.info("Disabled " + this.getName());
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (label.equalsIgnoreCase("beaconcolor") && sender instanceof Player) {
			if (args.length == 0) {
				Player player = (Player) sender;
				getDiscoBlock(player, player.getLineOfSight(ignoreIDs, discoRange), true);
				return true;
			} else {
				return false;
			}
		} else if (label.equalsIgnoreCase("beaconcolorall") && sender instanceof Player) {
			// True only for exactly one argument; a non-numeric argument falls through to the
			// final return false.
			if (!(args.length == 0) && args.length <= 1) {
				if (isNumeric(args[0])) {
					Player player = (Player) sender;
					discoAll(player, player.getLocation(), Integer.parseInt(args[0]));
					return true;
				}
			}
		}
		if (label.equalsIgnoreCase("unbeaconcolor") && sender instanceof Player) {
			if (args.length == 0) {
				Player player = (Player) sender;
				getDiscoBlock(player, player.getLineOfSight(ignoreIDs, discoRange), false);
				return true;
			} else {
				return false;
			}
		} else if (label.equalsIgnoreCase("unbeaconcolorall")) {
			if (args.length == 0) {
				int size = beaconBlocks.size();
				beaconBlocks.removeAllElements();
				if (sender instanceof Player) {
					removeMessage((Player) sender, size);
				}
				return true;
			} else if (args.length == 1 && sender instanceof Player && isNumeric(args[0])) {
				Player player = (Player) sender;
				undiscoAll(player, player.getLocation(), Integer.parseInt(args[0]));
				return true;
			} else if (args.length > 1) {
				return false;
			}
		}
		if (label.equalsIgnoreCase("beaconcolorreload")) {
			// Config is reloaded only without arguments, yet the save and the confirmation happen
			// either way.
			if (args.length == 0) {
				this.reloadConfig();
			}
			this.saveConfig();
			sender.sendMessage("§aLe plugin à bien été reload!");
			return true;
		}
		return false;
	}

	/**
	 * Acts only on the first glass or wool block along the sight line. When removing, untracked
	 * blocks are passed over and the search goes on. Returns false if no block was found.
	 */
	public boolean getDiscoBlock(Player player, List<Block> discoBlocks, boolean add) {
		for (int i = 0; i < discoBlocks.size(); i++) {
			Block discoBlock = discoBlocks.get(i);
			if (discoBlock.getType().equals(Material.STAINED_GLASS) || discoBlock.getType().equals(Material.WOOL)) {
				if (!add) {
					if (beaconBlocks.contains(discoBlock)) {
						beaconBlocks.remove(discoBlock);
						removeMessage(player, 1);
						return true;
					}
				} else if (add) {
					// An already tracked block is not added twice but is still reported as one
					// block.
					if (!beaconBlocks.contains(discoBlock)) beaconBlocks.addElement(discoBlock);
					addMessage(player, 1);
					return true;
				}
			}
		}
		return false;
	}

	public void discoAll(Player player, Location location, int discoRange) {
		// The radius is capped at the field value, so a typed 500 scans like 100. Each axis covers
		// loc - r up to loc + r. For r = 5 at x = 10 that is x = 5..15, and 11 × 11 × 11 =
		// 1,331 blocks. At the cap it is 201³ = 8,120,601 lookups. A negative radius scans nothing
		// and reports 0.
		discoRange = Math.min(discoRange, this.discoRange);
		int blockCount = 0;
		int locX = (int) Math.floor(location.getX());
		int locY = (int) Math.floor(location.getY());
		int locZ = (int) Math.floor(location.getZ());
		int endX = locX + discoRange;
		int endY = locY + discoRange;
		int endZ = locZ + discoRange;
		for (int x = locX - discoRange; x <= endX; x++) {
			for (int y = locY - discoRange; y <= endY; y++) {
				for (int z = locZ - discoRange; z <= endZ; z++) {
					Block block = player.getWorld().getBlockAt(x, y, z);
					if ((block.getType().equals(Material.STAINED_GLASS)
							|| block.getType().equals(Material.WOOL)) && !beaconBlocks.contains(block)) {
						beaconBlocks.addElement(block);
						blockCount++;
					}
				}
			}
		}
		addMessage(player, blockCount);
	}

	public void undiscoAll(Player player, Location location, int discoRange) {
		discoRange = Math.min(discoRange, this.discoRange);
		int blockCount = 0;
		int locX = (int) Math.floor(location.getX());
		int locY = (int) Math.floor(location.getY());
		int locZ = (int) Math.floor(location.getZ());
		int endX = locX + discoRange;
		int endY = locY + discoRange;
		int endZ = locZ + discoRange;
		for (int x = locX - discoRange; x <= endX; x++) {
			for (int y = locY - discoRange; y <= endY; y++) {
				for (int z = locZ - discoRange; z <= endZ; z++) {
					Block block = player.getWorld().getBlockAt(x, y, z);
					// Only blocks that are still glass or wool are removed here; tracked blocks
					// whose type changed stay in the list.
					if ((block.getType().equals(Material.STAINED_GLASS)
							|| block.getType().equals(Material.WOOL)) && beaconBlocks.contains(block)) {
						beaconBlocks.removeElement(block);
						blockCount++;
					}
				}
			}
		}
		removeMessage(player, blockCount);
	}

	public void startDiscoLoop(Vector<Block> discoBlocks) {
		BukkitScheduler scheduler = Bukkit.getScheduler();
		scheduler.runTaskTimer(this, new Runnable() {
			// Ordered colour step: after each run it goes 0, 1, … 14 and then back to 0, so 15
			// values repeat.
			int count = 0;

			@Override
			public void run() {
				Random random = new Random();
				for (int i = 0; i < discoBlocks.size(); i++) {
					// Listed blocks that are no longer glass or wool, such as broken ones, stay in
					// the list but are skipped.
					if (discoBlocks.get(i).getType().equals(Material.STAINED_GLASS) || discoBlocks.get(i).getType().equals(Material.WOOL)) {
						// The flag is read for each block on every run, so a config reload takes
						// effect on the next run.
						if (getConfig().getBoolean("RandomBeacon")) {
							// nextInt(14) yields 0 to 13, so random mode never uses the value 14
							// that ordered mode reaches.
							discoBlocks.get(i).setData((byte) random.nextInt(14));
						} else {
							discoBlocks.get(i).setData((byte) this.count);
						}
					}
				}
				if (this.count == 14) {
					this.count = 0;
				} else {
					this.count++;
				}
			}
		}, tickDelay, tickDelay);
	}

	/**
	 * Accepts anything parseInt accepts, including negatives; values beyond int range return
	 * false.
	 */
	private boolean isNumeric(String number) {
		try {
			Integer.parseInt(number);
			return true;
		} catch (NumberFormatException nfe) {
			return false;
		}
	}

	@EventHandler
	public void onPlayerBlockBreak(BlockBreakEvent event) {
		Block block = event.getBlock();
		Player player = event.getPlayer();
		// Without the permission the block stays in the list; once it is no longer glass or wool,
		// the timer skips it.
		if (((block.getType().equals(Material.STAINED_GLASS)
				|| block.getType().equals(Material.WOOL)) && player.hasPermission("beaconcolor.unbeacon"))
				&& beaconBlocks.contains(block)) {
			beaconBlocks.removeElement(block);
			removeMessage(player, 1);
		}
	}

	private void addMessage(Player player, int blocks) {
		// The count is whatever the caller passes, including zero when a bulk scan matched
		// nothing.
		player.sendMessage(defaultColor + "Vous avez ajouté l'effet color sur " + blocks + " blocks.");
	}

	private void removeMessage(Player player, int blocks) {
		player.sendMessage(defaultColor + "Vous avez retiré l'effet color sur " + blocks + " blocks.");
	}
}
