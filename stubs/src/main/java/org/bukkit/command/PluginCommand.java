// Stand-in (stubs/): part of the Bukkit 1.9 API as RageGames calls it; not Bukkit itself.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {

	private final JavaPlugin plugin;
	private CommandExecutor executor;

	public PluginCommand(String name, List<String> aliases, JavaPlugin plugin) {
		super(name, aliases);
		this.plugin = plugin;
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
