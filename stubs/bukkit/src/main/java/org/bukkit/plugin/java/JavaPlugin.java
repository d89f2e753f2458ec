// Stand-in for Bukkit's JavaPlugin: a plug-in's main class, as the stand-in host creates and runs it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class JavaPlugin implements CommandExecutor, TabCompleter {
	private static String nextName;
	private static ClassLoader nextJar;
	// Set before the subclass's field initialisers run, as a server's plug-in loader does.
	private final String name = nextName;
	private final ClassLoader jar = nextJar;
	private final File dataFolder = new File("plugins", name);
	private boolean enabled;

	/** Creates a plug-in's main class with its name and its jar's resources. */
	public static synchronized JavaPlugin create(Class<?> main, String name, ClassLoader jar) throws ReflectiveOperationException {
		nextName = name;
		nextJar = jar;
		return (JavaPlugin) main.getDeclaredConstructor().newInstance();
	}

	public String getName() {
		return name;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Command getCommand(String name) {
		return getServer().commands.get(name);
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** Calls onEnable or onDisable on a change; a plug-in whose onEnable throws stays disabled. */
	public void setEnabled(boolean enabled) {
		if (this.enabled == enabled) {
			return;
		}
		this.enabled = enabled;
		if (!enabled) {
			onDisable();
			return;
		}
		try {
			onEnable();
		} catch (RuntimeException | Error e) {
			this.enabled = false;
			throw e;
		}
	}

	/** Copies a file from the plug-in's jar into its data folder. */
	public void saveResource(String path, boolean replace) {
		File out = new File(dataFolder, path);
		try (InputStream in = jar.getResourceAsStream(path)) {
			if (in == null) {
				throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
			}
			if (replace || !out.exists()) {
				out.getParentFile().mkdirs();
				Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not save " + out, e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		return null;
	}
}
