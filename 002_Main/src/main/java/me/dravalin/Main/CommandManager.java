/*
 * Handles /playerinv, which opens another player's inventory, and /watch, which puts the sender
 * into spectator mode on a target and later restores them. State lives in static maps keyed by the
 * sender's name and is shared with EventListener. isViewing and useInventory decide whether clicks
 * in the opened inventory are cancelled, and a non-null lastloc or lastGameMode entry marks watch
 * mode, during which EventListener blocks every command except /watch. /watch <name> fills those
 * two entries and /watch stop restores from them and nulls them, so the two must alternate.
 */
package me.dravalin.Main;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

public class CommandManager implements CommandExecutor{
	/**
	 * Position before watching; a null value or a missing key both mean the player is not
	 * watching, since stop writes null instead of removing the key.
	 */
	static HashMap<String, Location> lastloc = new HashMap<>();
	static HashMap<String, GameMode> lastGameMode = new HashMap<>();
	static HashMap<String, GameMode> lastGameModeC = new HashMap<>();
	/**
	 * Viewer name to target name when taking items is allowed; a null value makes EventListener
	 * cancel every click.
	 */
	static HashMap<String, String> useInventory = new HashMap<>();
	/**
	 * Set true when the inventory opens and set back to false by EventListener when it closes.
	 */
	static HashMap<String, Boolean> isViewing = new HashMap<>();

	/**
	 * Chooses the branch by label; any path without its own return ends in false, which makes
	 * Bukkit show the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		//playerinv
		if(label.equalsIgnoreCase("playerinv") && sender instanceof Player) {
			Player player = (Player) sender; // cast the CommandSender to a Player
			if(player.hasPermission("adminwatch.allow.playerinv")) {
				if(args.length == 1) {     
					Player targetPlayer = Bukkit.getServer().getPlayer(args[0]);
					if(targetPlayer == null) {
						player.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_GREEN + "[AdminWatch] " + "That player is not online!");
						return false;
					}
					PlayerInventory tinv = targetPlayer.getInventory();

					// Opens the target's own inventory object, so any click that is not cancelled
					// changes the target's items directly.
					player.openInventory(tinv);
					isViewing.put(player.getName(), true);

					// The null stored in the else branch is what EventListener reads as read-only.
					if(player.hasPermission("adminwatch.allow.playerinv.add")) {
						useInventory.put(player.getName(), targetPlayer.getName());
					}else {
						useInventory.put(player.getName(), null);
						player.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_RED + "[AdminWatch] " + "Sorry you do not have permission to take from that player's inventory!");
					}
				}
			}else {
				player.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_RED + "[AdminWatch] " + "Sorry you do not have permission to use this command!");
				player.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_RED + "[AdminWatch] " + "Sorry you do not have permission to use this command!");
			}
		}
		//watch
		if(label.equalsIgnoreCase("watch")){
			if (sender instanceof Player){// Checks if is a Player
				Player player = (Player) sender; // cast the CommandSender to a Player
				//Checks if player has permission
				if(player.hasPermission("adminwatch.allow.watch")){
					//looks if there is enough args
					if(args.length == 1){     


						//stop command
						if(args[0].equalsIgnoreCase("stop")){
							// A "stop" argument is always taken as the stop subcommand, so it is
							// never looked up as a player name.
							if (lastloc.get(player.getName()) != null || lastGameMode.get(player.getName()) != null){
								//Teleport to location
								player.teleport(lastloc.get(player.getName()));

								//sets gamemode
								player.setGameMode(lastGameMode.get(player.getName()));

								//player visible
								player.setPlayerListName(player.getDisplayName());

								player.sendMessage(ChatColor.GREEN + "[AdminWatch] " + "Stopping Watch mode, returning to last location...");

								//clear hashMaps
								lastloc.put(player.getName(), null);
								// Nulling both entries ends watch mode for EventListener's command
								// block and lets a later /watch start again.
								lastGameMode.put(player.getName(), null);
								return true;
							}
							else{
								player.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_RED + "[AdminWatch] " + "You are not watching anyone!");
								return false;
							}
						}
						// Get player
						Player onlinePlayer;
						// getPlayerExact needs the full name, unlike the partial match that
						// /playerinv uses.
						if ((onlinePlayer = Bukkit.getPlayerExact(args[0])) != null && onlinePlayer.isOnline()){
							//Checks to see if already spying
							if(lastloc.get(player.getName()) == null || lastGameMode.get(player.getName()) == null){       
								//save last location
								lastloc.put(player.getName(), player.getLocation());

								// Saved before the mode switch below so that stop can put back the
								// original mode.
								lastGameMode.put(player.getName(), player.getGameMode());

								player.setGameMode(GameMode.SPECTATOR);

								// Set after the switch to SPECTATOR, the mode in which a camera
								// target applies.
								player.setSpectatorTarget(onlinePlayer);

								// Blanks the name shown in the player list; stop restores it from
								// the display name.
								player.setPlayerListName(""); //invisible

								//sends messages
								player.sendMessage(ChatColor.GREEN + "[AdminWatch] " +  "You are now invisible!");
								player.sendMessage(ChatColor.GREEN + "[AdminWatch] " +  "Teleporting...");

								//teleports player to location
								player.teleport(onlinePlayer);

								//send message
								player.sendMessage(ChatColor.GREEN + "[AdminWatch] " +  "To stop watching type /watch stop");

								return true;

							}else{
								sender.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_GREEN + "[AdminWatch] " + "You are already watching a player! use [/watch stop] to stop watching them");
							}
						}else{
							sender.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_GREEN + "[AdminWatch] " + "That player is not online!");
						}
					}else {
						sender.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_RED + "[AdminWatch] " + "Please enter a player's name!");
					}
				}else {
					player.sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_RED + "[AdminWatch] " + "Sorry you do not have permission to use this command!");
				}
			}else{
				// Non-player senders such as the console get the usage text.
				return false;
			}
		}
		return false;

	}

}
