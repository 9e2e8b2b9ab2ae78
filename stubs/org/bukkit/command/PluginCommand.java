// Stand-in for the Bukkit API: a command declared in plugin.yml, run by the plugin that owns it
// unless another executor is set.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name, CommandExecutor owner) {
		super(name);
		executor = owner;
	}

	/**
	 * Bukkit falls back to the owner on null.
	 */
	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}
