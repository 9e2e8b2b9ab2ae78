// Stand-in for a Bukkit server, a host program that can't be had here: it does the host's part for
// the plugin that plugin.yml names and no more. It gives the plugin plugins/<name>/ under a base
// folder, registers its commands with their aliases, enables it, then reads console lines:
//   /<command> <args...>  typed by the one online player
//   <command> <args...>   typed at the console
//   hold <type id>        the player now holds a new item of that type (air, 0, at first)
//   perm <node>           the player is granted that permission
//   op                    the player becomes an operator
//   item                  prints the held item's type id and its enchantments as id=level
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {
	private final PrintStream out;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Set<String> permissions = new HashSet<>();
	private boolean op;
	private ItemStack held = new ItemStack(0);

	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println(message);
		}

		public boolean hasPermission(String node) {
			return true;
		}

		public boolean isOp() {
			return true;
		}
	};

	private final Player player = new Player() {
		public void sendMessage(String message) {
			out.println(message);
		}

		public boolean hasPermission(String node) {
			return op || permissions.contains(node);
		}

		public boolean isOp() {
			return op;
		}

		public ItemStack getItemInHand() {
			return held;
		}
	};

	@SuppressWarnings("unchecked")
	public ConsoleServer(File base, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Map<String, Object> description = new Yaml().load(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.dataFolder = new File(base, "plugins/" + description.get("name"));
		((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, properties) -> {
			PluginCommand command = new PluginCommand(name, plugin);
			plugin.commands.put(name, command);
			commands.put(name, command);
			for (Object alias : (List<?>) properties.getOrDefault("aliases", List.of())) {
				commands.put(alias.toString(), command);
			}
		});
		plugin.onEnable();
	}

	/** Runs each line until the input ends; what a line throws is printed and the console goes on. */
	public void run(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null;) {
			try {
				handle(line.trim().split(" +"));
			} catch (RuntimeException e) {
				e.printStackTrace(out);
			}
		}
	}

	private void handle(String[] words) {
		switch (words[0]) {
		case "":
			return;
		case "hold":
			held = new ItemStack(Integer.parseInt(words[1]));
			return;
		case "perm":
			permissions.add(words[1]);
			return;
		case "op":
			op = true;
			return;
		case "item":
			StringBuilder shown = new StringBuilder(Integer.toString(held.getTypeId()));
			held.getEnchantments().forEach((enchantment, level) -> shown.append(' ').append(enchantment.getId()).append('=').append(level));
			out.println(shown);
			return;
		}
		boolean typed = words[0].startsWith("/");
		String label = typed ? words[0].substring(1) : words[0];
		PluginCommand command = commands.get(label.toLowerCase());
		if (command == null) {
			out.println("Unknown command: " + label);
			return;
		}
		// The result is ignored; Bukkit sends the command's usage when onCommand returns false.
		command.getExecutor().onCommand(typed ? player : console, command, label, Arrays.copyOfRange(words, 1, words.length));
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
		new ConsoleServer(new File("."), out).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}
}
