// Stand-in for a Minecraft server (none can be run here): loads plug-in jars or class folders, enables them
// in the order given, then plays the host's part from console lines on standard input (see README.md).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Host {
	private final Server server = new Server();
	private final CommandSender console = new CommandSender("CONSOLE");

	public static void main(String[] args) throws IOException {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%6$s%n");
		Host host = new Host();
		Bukkit.setServer(host.server);
		host.console.op = true;
		host.load(args);
		// Plug-ins are enabled in argument order, and depend, softdepend and loadbefore in
		// plugin.yml are ignored, unlike Bukkit, which sorts plug-ins by them.
		for (JavaPlugin plugin : host.server.plugins) {
			try {
				plugin.setEnabled(true);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		System.out.println("Done: type console lines");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				host.run(line.trim().split(" "), line.trim());
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		for (int i = host.server.plugins.size() - 1; i >= 0; i--) {
			try {
				host.server.plugins.get(i).setEnabled(false);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/** Creates each plug-in's main class from its plugin.yml; all share one class loader, as on a server. */
	@SuppressWarnings("unchecked")
	private void load(String[] paths) throws IOException {
		URL[] urls = new URL[paths.length];
		for (int i = 0; i < paths.length; i++) {
			urls[i] = new File(paths[i]).toURI().toURL();
		}
		ClassLoader classes = new URLClassLoader(urls, Host.class.getClassLoader());
		for (URL url : urls) {
			try {
				ClassLoader jar = new URLClassLoader(new URL[] {url}, null);
				Map<String, Object> description;
				try (InputStream in = jar.getResourceAsStream("plugin.yml")) {
					description = new Yaml().load(in);
				}
				JavaPlugin plugin = JavaPlugin.create(classes.loadClass((String) description.get("main")),
						(String) description.get("name"), jar);
				// Only command names from plugin.yml are registered, so aliases listed there do
				// not resolve, unlike Bukkit, which registers them too.
				server.plugins.add(plugin);
				((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()
						.forEach(name -> server.commands.put(name, new Command(name, plugin)));
			} catch (Exception e) {
				System.out.println("Could not load " + url);
				e.printStackTrace();
			}
		}
	}

	private void run(String[] words, String line) {
		Player player = words.length > 1 ? server.getPlayerExact(words[1]) : null;
		switch (words[0]) {
		// Joining calls no PlayerJoinEvent, unlike a server.
		case "join" -> server.players.put(words[1].toLowerCase(),
				new Player(words[1], new Location(server.getWorld("world"), 0, 64, 0)));
		case "op" -> player.op = true;
		case "perm" -> player.permissions.add(words[2]);
		case "cmd" -> {
			String message = line.split(" ", 3)[2];
			if (!call(new PlayerCommandPreprocessEvent(player, message)).isCancelled()) {
				// The text dispatched is the one the event was made with, not the event's message
				// after listeners ran, unlike CraftBukkit.
				server.dispatchCommand(player, message.substring(1));
			}
		}
		case "console" -> server.dispatchCommand(console, line.split(" ", 2)[1]);
		case "tab" -> {
			String[] typed = line.split(" ", 3)[2].substring(1).split(" ", -1);
			String[] args = typed.length > 1 ? Arrays.copyOfRange(typed, 1, typed.length) : new String[] {""};
			Command command = server.commands.get(typed[0].toLowerCase());
			System.out.println(command.getTabCompleter().onTabComplete(player, command, typed[0], args));
		}
		case "kill" -> {
			Player victim = server.getPlayerExact(words[2]);
			victim.killer = player;
			victim.dead = true;
			call(new PlayerDeathEvent(victim));
			victim.dead = false;
			victim.killer = null;
		}
		case "move" -> {
			Location to = new Location(player.getLocation().getWorld(), Double.parseDouble(words[2]),
					Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			// The player goes to the event's destination even when a listener cancelled the move,
			// unlike CraftBukkit, which sends the player back to where the move started.
			player.teleport(call(new PlayerMoveEvent(player, player.getLocation(), to)).getTo());
		}
		case "status" -> {
			Location at = player.getLocation();
			System.out.println(player.getName() + ": " + at.getWorld().getName() + " " + at.getX() + " " + at.getY()
					+ " " + at.getZ() + " " + player.getGameMode() + " list=" + player.playerListName + " target="
					+ nameOf(player.spectatorTarget) + " inventory="
					+ (player.openInventory == null ? "none" : nameOf(player.openInventory.getHolder())));
		}
		case "click" -> System.out.println(player.getName() + " click cancelled: "
				+ call(new InventoryClickEvent(player)).isCancelled());
		case "close" -> {
			call(new InventoryCloseEvent(player));
			player.openInventory = null;
		}
		default -> System.out.println("Unknown console line: " + line);
		}
	}

	private <T extends Event> T call(T event) {
		server.callEvent(event);
		return event;
	}

	private static String nameOf(CommandSender sender) {
		return sender == null ? "none" : sender.getName();
	}

	/** The jar or class folder a class was loaded from. */
	public static String where(Class<?> type) throws Exception {
		return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}

	/** Starts the stand-in server in its own process, in a working folder, with the given plug-ins. */
	public static Process start(File folder, String... plugins) throws Exception {
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
				where(Host.class) + File.pathSeparator + where(Yaml.class), Host.class.getName()));
		command.addAll(Arrays.asList(plugins));
		return new ProcessBuilder(command).directory(folder).redirectErrorStream(true).start();
	}

	/** Starts the stand-in server, types the console lines, and returns all it printed until it stopped. */
	public static String run(File folder, String lines, String... plugins) throws Exception {
		Process process = start(folder, plugins);
		try (Writer in = process.outputWriter()) {
			in.write(lines);
		}
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		process.waitFor();
		return out;
	}
}
