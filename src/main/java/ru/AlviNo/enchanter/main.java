package ru.AlviNo.enchanter;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class: loads the settings and hands /enchant to an EnchantListener.
 */
public class main extends JavaPlugin {
	/**
	 * conf, cpath and log stay null until onEnable runs.
	 */
	public static FileConfiguration conf, msg;
	public static File cpath;
	public static Logger log;

	public void onEnable(){
		cpath = getDataFolder();
		log = getLogger();
		// Loaded before reloadConfig, which rewrites a config.yml that lacks enablemetrics.
		conf = YamlConfiguration.loadConfiguration(new File(cpath,"config.yml"));
		EnchantListener listener = new EnchantListener();
		listener.reloadConfig();
		// Bukkit's getCommand gives null when plugin.yml declares no enchant command, so this line
		// would then throw.
		getCommand("enchant").setExecutor(listener);
	}
}
