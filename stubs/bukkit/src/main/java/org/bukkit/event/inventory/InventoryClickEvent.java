// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class InventoryClickEvent extends Event {
	private final Player player;

	public InventoryClickEvent(Player player) {
		this.player = player;
	}

	/**
	 * Player here; Bukkit returns HumanEntity.
	 */
	public Player getWhoClicked() {
		return player;
	}
}
