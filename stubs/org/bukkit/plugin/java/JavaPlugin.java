// Stand-in for the Bukkit API: the base of a plugin; the server stand-in gives it its data folder
// and its commands before onEnable.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin implements CommandExecutor {
	File dataFolder;
	final Map<String, PluginCommand> commands = new HashMap<>();

	public void onEnable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/**
	 * Unlike Bukkit's, this logger adds no plugin-name prefix.
	 */
	public Logger getLogger() {
		return Logger.getLogger(getClass().getName());
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
}
