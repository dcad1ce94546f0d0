// Stand-in for a Minecraft server: the plug-in, one player in one world, typed lines.
package org.bukkit;

import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface of getters; this class instead enables the plugin.yml main class
 * and replays typed lines as player commands (leading /), console commands or world actions.
 */
public class Server {
	private static Map<?, ?> commands;
	private static JavaPlugin plugin;
	private static Player player;

	public static void main(String[] args) throws Exception {
		start();
		for (Scanner input = new Scanner(System.in); input.hasNextLine();) {
			run(input.nextLine());
		}
		plugin.onDisable();
	}

	public static void start() throws Exception {
		Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<?, ?>) description.get("commands");
		player = new Player();
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.onEnable();
	}

	public static void run(String line) throws Exception {
		String[] words = line.trim().split(" +");
		CommandSender sender = words[0].startsWith("/") ? player : new CommandSender();
		String label = words[0].substring(sender == player ? 1 : 0);
		if (commands.containsKey(label)) {
			if (!plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage("/" + label);
			}
			return;
		}
		switch (words[0]) {
		case "setblock":
			block(words).setType(Material.valueOf(words[4]));
			break;
		case "tp":
			double[] at = Arrays.stream(words, 1, 6).mapToDouble(Double::parseDouble).toArray();
			player.location = new Location(at[0], at[1], at[2], at[3], at[4]);
			break;
		case "break":
			Bukkit.getPluginManager().callEvent(new BlockBreakEvent(block(words), player));
			block(words).setType(Material.AIR);
			break;
		case "block":
			System.out.println(block(words).getType() + " " + block(words).getData());
			break;
		case "op":
			player.op = true;
			break;
		case "tick":
			Bukkit.getScheduler().tick(Long.parseLong(words[1]));
		}
	}

	private static Block block(String[] words) {
		return player.getWorld().blocks.computeIfAbsent(Arrays.asList(Integer.valueOf(words[1]), Integer.valueOf(words[2]),
				Integer.valueOf(words[3])), place -> new Block());
	}
}
