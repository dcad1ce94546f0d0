// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private final Map<?, ?> description = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
	private FileConfiguration config;

	{
		// Config loads at construction, before onEnable, whereas Bukkit loads it on the first
		// getConfig.
		reloadConfig();
	}

	public String getName() {
		return (String) description.get("name");
	}

	public Logger getLogger() {
		return Logger.getLogger(getName());
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void reloadConfig() {
		config = new FileConfiguration(new File("plugins/" + getName(), "config.yml"),
				new Yaml().load(JavaPlugin.class.getResourceAsStream("/config.yml")));
	}

	public void saveConfig() {
		config.save();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
