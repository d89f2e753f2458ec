/*
 * Handles /pr. Type 1 adds a lowercased command to the target's list at "Player.<target>" in
 * bannedPlayers.yml, and type 2 removes it. Both save the file through saveBannedPlayersConfig so
 * that prListener sees the change. Shorter inputs only print usage hints.
 */
package me.dravalin.Main;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class prManager implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)  {
		if(!(sender instanceof Player)) {
			return false;
		}
		//cast instance
		Player player = (Player) sender;

		//PrivilegeRestrictions command
		if(label.equalsIgnoreCase("pr") && player.hasPermission("pr.use")) {
			if(args.length == 0) {
				player.sendMessage(ChatColor.DARK_PURPLE + "[AdminWatch-PR] Please select a ban type: (type 1 or 2 to select type)");
				player.sendMessage(ChatColor.YELLOW + "1 : ban");
				player.sendMessage(ChatColor.YELLOW + "2 : unBan");
				player.sendMessage(ChatColor.YELLOW + "3 : TempBan(coming soon)");
			}

			// Types are compared as strings, so "1" selects ban and any non-numeric text matches
			// no type.
			String select1 = "1";
			String select2 = "2";
			String select3 = "3";

			//Usage hints when only the ban type is given
			if(args.length == 1 && args[0].equalsIgnoreCase(select1)) {//Ban
				player.sendMessage(ChatColor.DARK_PURPLE + "[AdminWatch-PR] please input command you wish to ban.");
				player.sendMessage(ChatColor.YELLOW + "Example: /pr 1 /tpa [PlayerName]");
			}

			if(args.length == 1 && args[0].equalsIgnoreCase(select2)) {//Unban
				player.sendMessage(ChatColor.DARK_PURPLE + "[AdminWatch-PR] please input command you wish to unBan.");
				player.sendMessage(ChatColor.YELLOW + "Example: /pr 2 /tpa [PlayerName]");
			}

			if(args.length == 1 && args[0].equalsIgnoreCase(select3)) {//Tempban
				player.sendMessage(ChatColor.DARK_PURPLE + "[AdminWatch-PR] Sorry this command is not avalible yet!");
			}

			//Command Input
			//Check to make sure the commands args length is >= to 2; ban and unBan also need the second element of the command array to start with '/'

			if(args.length >= 2) {
				//check if ban
				if(args.length >= 3 && args[0].equalsIgnoreCase(select1) && args[1].startsWith("/")) {
					// An online match gives the exact name; otherwise the typed text is the key,
					// e.g. "/pr 1 /tpa bob" for an offline Bob is stored under "Player.bob".
					String target = Bukkit.getPlayer(args[2]) != null ? Bukkit.getPlayer(args[2]).getName() : args[2];
					// Lowercased to match the lowercased first word that prListener checks, e.g.
					// "/TPA" is stored as "/tpa".
					String command = args[1].toLowerCase();
					List<String> commandList = Main.plugin.BPlayer.getStringList("Player." + target);

					// The command is added only if absent, so banning twice leaves one entry.
					if(!commandList.contains(command)) {
						commandList.add(command);
					}
					Main.plugin.BPlayer.set("Player." + target, commandList);
					Main.plugin.saveBannedPlayersConfig();

					// Only an online target is told; the sender is always told.
					Player targetPlayer = Bukkit.getPlayer(args[2]);

					if(targetPlayer != null) {
						targetPlayer.sendMessage(ChatColor.RED + "[AdminWatch-PR] You have been permanently banned from using the command" + " " + args[1]);
					}
					player.sendMessage(ChatColor.RED + "[AdminWatch-PR] You have permanently banned " + target + " from using the command" + " " + args[1]);

				}
				//check if unBan
				if(args.length >= 3 && args[0].equalsIgnoreCase(select2) && args[1].startsWith("/")) {
					String target = Bukkit.getPlayer(args[2]) != null ? Bukkit.getPlayer(args[2]).getName() : args[2];
					Player targetPlayer = Bukkit.getPlayer(args[2]);
					String command = args[1].toLowerCase();
					List<String> commandList = Main.plugin.BPlayer.getStringList("Player." + target);

					// The file is saved only when an entry was removed, but both messages are sent
					// either way.
					if(commandList.contains(command)) {
						commandList.remove(command);
						Main.plugin.BPlayer.set("Player." + target, commandList);
						Main.plugin.saveBannedPlayersConfig();
					}

					if(targetPlayer != null) {
						targetPlayer.sendMessage(ChatColor.RED + "[AdminWatch-PR] You have been un-banned from using the command" + " " + args[1]);
					}
					player.sendMessage(ChatColor.RED + "[PrivilegeRestriction] You have un-banned " + target + " from using the command" +" " + args[1]);
					
					//Checks command is valid
				}else{
					// Reached whenever the unban test fails, including right after a ban, and
					// speaks only when the second argument lacks a slash, e.g. "/pr 1 tpa Bob";
					// "/pr 1 /tpa" with no player changes nothing.
					if(!(args[1].startsWith("/"))) {
					player.sendMessage(ChatColor.RED + "[AdminWatch-PR] Sorry the command you wish to ban did not start with /");
				}
			}
		}
	}
	// Player senders always get true, so Bukkit never shows usage text for /pr.
	return true;		
}	
}
