// Stand-in for HolographicDisplays' Hologram (no registry serves it): lines of floating text at a place.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public class Hologram {
	final JavaPlugin plugin;
	private final Location location;
	private final List<String> lines = new ArrayList<>();

	Hologram(JavaPlugin plugin, Location location) {
		this.plugin = plugin;
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public void appendTextLine(String text) {
		lines.add(text);
	}

	public void insertTextLine(int index, String text) {
		lines.add(index, text);
	}

	public void clearLines() {
		lines.clear();
	}

	public void delete() {
		HologramsAPI.HOLOGRAMS.remove(this);
	}

	/** World, x y z, and the lines in order. */
	@Override
	public String toString() {
		return location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ()
				+ " " + lines;
	}
}
