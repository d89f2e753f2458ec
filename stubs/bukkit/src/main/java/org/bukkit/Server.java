// Stand-in for Bukkit's Server and PluginManager: the stand-in host's world, players, plug-ins, commands
// and listeners, with the members the plug-ins call and the host's event and command dispatch.
package org.bukkit;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final World world = new World("world");
	/** Online players by lower-cased name. */
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final List<JavaPlugin> plugins = new ArrayList<>();
	public final Map<String, Command> commands = new HashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	private record Handler(Listener listener, Method method, JavaPlugin plugin) {
	}

	public Server getPluginManager() {
		return this;
	}

	public boolean isPluginEnabled(String name) {
		return plugins.stream().anyMatch(plugin -> plugin.getName().equals(name) && plugin.isEnabled());
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Handler(listener, method, plugin));
			}
		}
	}

	/** Runs the enabled plug-ins' handlers in the order they were registered; one that throws is printed. */
	public void callEvent(Event event) {
		for (Handler handler : handlers) {
			if (handler.plugin.isEnabled() && handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	/** Runs a command line (no leading '/'); a command that returns false gets its usage. */
	public void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else if (!command.getPlugin().isEnabled()) {
			sender.sendMessage("Cannot execute command '" + words[0] + "' in plugin " + command.getPlugin().getName()
					+ " - plugin is disabled.");
		} else if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage("/" + words[0]);
		}
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public Player getPlayerExact(String name) {
		return players.get(name.toLowerCase());
	}

	/** The player of that name, else the first whose name starts with it. */
	public Player getPlayer(String name) {
		Player exact = getPlayerExact(name);
		return exact != null ? exact : players.values().stream()
				.filter(player -> player.getName().toLowerCase().startsWith(name.toLowerCase())).findFirst().orElse(null);
	}

	public void broadcastMessage(String message) {
		players.values().forEach(player -> player.sendMessage(message));
	}
}
