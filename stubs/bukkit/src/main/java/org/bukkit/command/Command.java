// Stand-in for Bukkit's Command and PluginCommand: a command named in a plug-in's plugin.yml.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
	private final String name;
	private final JavaPlugin plugin;
	private CommandExecutor executor;
	private TabCompleter completer;

	public Command(String name, JavaPlugin plugin) {
		this.name = name;
		this.plugin = plugin;
	}

	public String getName() {
		return name;
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	/** The executor set for it, else its plug-in. */
	public CommandExecutor getExecutor() {
		return executor != null ? executor : plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** The completer set for it, else its plug-in. */
	public TabCompleter getTabCompleter() {
		return completer != null ? completer : plugin;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}
}
