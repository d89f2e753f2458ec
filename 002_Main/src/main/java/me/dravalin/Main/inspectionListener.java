/*
 * Gates the commands listed under the key "Commands. " in inspectionModeCommands.yml. A non-op who
 * is not in inspection mode has those commands cancelled. Players in inspection mode have every
 * slash command recorded in inspectionPlayerData.yml and get listed commands uncancelled. Ops
 * always get the event uncancelled.
 */
package me.dravalin.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class inspectionListener implements Listener{
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		Player player = e.getPlayer();
		String name = player.getName();
		String message = e.getMessage();
		//allows OP's full command control
		if(player.isOp()) {
			e.setCancelled(false);
		}else if(!(Main.plugin.inspection.contains(name))) {
			// Only the lowercased first word is compared, e.g. "/TPA Bob" is checked as "/tpa".
			if(Main.plugin.imCommands.getStringList("Commands. ").contains(message.split(" ")[0].toLowerCase())){
				player.sendMessage(ChatColor.RED + "[AdminWatch] You must be in inspection mode to use that command.");
				e.setCancelled(true);
			}
		}else if(Main.plugin.inspection.contains(name)) {
			if(message.startsWith("/")) {//This will log commands
				// The whole message becomes part of the section path, and any dot in it adds a
				// further nesting level.
				Main.plugin.playerdata.createSection("Commands_used." + name + "." + message);
				Main.plugin.savePlayerData();
			}	
			if(Main.plugin.imCommands.getStringList("Commands. ").contains(message.split(" ")[0].toLowerCase())){
				e.setCancelled(false);
			}
		}
	}
}
