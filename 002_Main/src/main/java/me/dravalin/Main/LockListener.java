/*
 * Freezes a player in place for as long as their name is in lockManager.locked, by setting each
 * move's destination back to its origin.
 */
package me.dravalin.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class LockListener implements Listener{
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		if(lockManager.locked.contains(p.getName())) {
			e.setTo(e.getFrom());
		}
	}

}
