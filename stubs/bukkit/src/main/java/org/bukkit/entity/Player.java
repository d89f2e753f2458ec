// Stand-in for Bukkit's Player: a player on the stand-in server, moved and changed by its console lines.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	private final PlayerInventory inventory = new PlayerInventory(this);
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	// Set by the plug-ins' calls below and by the host.
	public String playerListName;
	public Player spectatorTarget, killer;
	public PlayerInventory openInventory;
	public boolean dead;

	public Player(String name, Location location) {
		super(name);
		this.location = location;
		playerListName = name;
	}

	public Player getKiller() {
		return killer;
	}

	public boolean isDead() {
		return dead;
	}

	public boolean isOnline() {
		return Bukkit.getPlayerExact(getName()) == this;
	}

	public String getDisplayName() {
		return getName();
	}

	public void setPlayerListName(String name) {
		playerListName = name;
	}

	public Location getLocation() {
		return location;
	}

	public Location getEyeLocation() {
		return new Location(location.getWorld(), location.getX(), location.getY() + 1.62, location.getZ());
	}

	public boolean teleport(Location to) {
		location = to;
		return true;
	}

	public boolean teleport(Player to) {
		return teleport(to.getLocation());
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	/** Leaving spectator mode ends spectating, as on a real server. */
	public void setGameMode(GameMode mode) {
		gameMode = mode;
		if (mode != GameMode.SPECTATOR) {
			spectatorTarget = null;
		}
	}

	public void setSpectatorTarget(Player target) {
		spectatorTarget = target;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void openInventory(PlayerInventory inventory) {
		openInventory = inventory;
	}
}
