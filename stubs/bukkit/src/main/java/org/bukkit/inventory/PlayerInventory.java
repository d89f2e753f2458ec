// Stand-in for Bukkit's PlayerInventory: whose inventory it is; no items are modelled.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class PlayerInventory {
	private final Player holder;

	public PlayerInventory(Player holder) {
		this.holder = holder;
	}

	public Player getHolder() {
		return holder;
	}
}
