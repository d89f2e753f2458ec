/*
 * Handles /inspection on|off, which adds or removes the sender's name in Main.plugin.inspection
 * and announces it to the server, and /ima, which appends a command to the list that
 * inspectionListener checks. Both need a player sender and their own permission. The method always
 * returns true.
 */
package me.dravalin.Main;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class inspectionManager implements CommandExecutor{

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			return false;
		}
		Player player = (Player) sender;
		//Inspection
		if(label.equalsIgnoreCase("inspection")) {
			if(player.hasPermission("adminwatch.allow.inspection")) {
				// The argument checks below are separate ifs rather than else-ifs, so each one is
				// tested on its own.
				if(args.length < 1) {
					player.sendMessage(ChatColor.RED + "[AdminWatch] To toggle inspection mode type [/inspection on] or [/inspection off]");
				}
				if(args.length == 1) {	
					// An op still reaches the "off" branch after this message but is never added
					// by "on".
					if(player.isOp()) {
						player.sendMessage(ChatColor.GREEN + "[AdminWatch] You are OP, no need to go into inspection mode.");
					}
					if(args[0].equalsIgnoreCase("on") && !player.isOp()) {
						// The list never holds a name twice, but the broadcast is sent even when
						// the player was already in it.
						if(!Main.plugin.inspection.contains(player.getName())) {
							Main.plugin.inspection.add(player.getName());
						}
						Bukkit.getServer().broadcastMessage(ChatColor.GREEN + "[AdminWatch] " + player.getName() + " Has entered inspection mode.");
					}
					if(args[0].equalsIgnoreCase("off")) {
						if(Main.plugin.inspection.contains(player.getName())) {
							Main.plugin.inspection.remove(player.getName());
							Bukkit.getServer().broadcastMessage(ChatColor.GREEN + "[AdminWatch] " + player.getName() + " Has exited inspection mode.");
						}else {
							player.sendMessage(ChatColor.RED + "[AdminWatch] You are not in inspection mode!");
						}
					}
				}
			}else {
				player.sendMessage(ChatColor.RED + "[AdminWatch] You do not have permission to use this command!");
			}
		}

		//Inspection mode allow
		if(label.equalsIgnoreCase("ima")) {
			if(player.hasPermission("adminwatch.allow.ima")) {
				if(args.length == 0) {
					player.sendMessage(ChatColor.RED + "[AdminWatch] Please input a command you wish to allow admins during inspection mode!");
					player.sendMessage(ChatColor.YELLOW + "[AdminWatch] Example: /ima /tpa");
				}
				if(args.length == 1) {
					// Lowercased to match the lowercased first word that the listener compares,
					// and the leading slash must be typed, e.g. "/ima /TPA" stores "/tpa".
					String command = args[0].toLowerCase();
					List<String> commandList = Main.plugin.imCommands.getStringList("Commands. ");

					// No duplicate check, so repeating /ima appends the same entry again.
					commandList.add(command);
					// The edited list is written back with set before saving, so the change is
					// stored in the config.
					Main.plugin.imCommands.set("Commands. ", commandList);
					Main.plugin.saveimCommands();
				}
			}else {
				player.sendMessage(ChatColor.RED + "[AdminWatch] You do not have permission to use this command!");
			}
		}
		return true;
	}		  
}
