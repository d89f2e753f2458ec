/*
 * Cancels a player's command when its lowercased first word is in their list at "Player.<name>" in
 * bannedPlayers.yml. It uncancels the command when that path holds no list, and otherwise leaves
 * the event as it is.
 */
package me.dravalin.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class prListener implements Listener{
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e){
		final Player player = e.getPlayer();
		final String rawMessage = e.getMessage();


		//ban
		if((Main.plugin.BPlayer.getStringList("Player." + player.getName())).contains(rawMessage.split(" ")[0].toLowerCase())){
			e.setCancelled(true);
			player.sendMessage(ChatColor.RED + "[AdminWatch-PR] You have been permanently banned from using that command");
			//no banned commands for this player
		}else if(Main.plugin.BPlayer.getList("Player." + player.getName()) == null){
			e.setCancelled(false);
		}


	}
}
