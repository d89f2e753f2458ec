// Stand-in for the HolographicDisplays plug-in and its HologramsAPI (no registry serves them): keeps every
// plug-in's holograms; its console command "holograms" prints them.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class HologramsAPI extends JavaPlugin {
	static final List<Hologram> HOLOGRAMS = new ArrayList<>();

	public static Hologram createHologram(JavaPlugin plugin, Location location) {
		Hologram hologram = new Hologram(plugin, location);
		HOLOGRAMS.add(hologram);
		return hologram;
	}

	/** A copy: callers delete while they go through it. */
	public static Collection<Hologram> getHolograms(JavaPlugin plugin) {
		return HOLOGRAMS.stream().filter(hologram -> hologram.plugin == plugin).toList();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		HOLOGRAMS.forEach(hologram -> sender.sendMessage(hologram.toString()));
		return true;
	}
}
