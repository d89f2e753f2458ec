/*
 * Handles /lock and /unlock by adding or removing a player's name in a static list that
 * LockListener reads on every move. Targets are found with getPlayer, which accepts a partial
 * online name, so offline players cannot be locked or unlocked. Both commands always return true.
 */
package me.dravalin.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class lockManager implements CommandExecutor{
	/**
	 * Holds names resolved through target.getName(), so they match the p.getName() lookup in
	 * LockListener.
	 */
	static ArrayList<String> locked = new ArrayList<String>();
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Uses the registered command name, so aliases reach the same branch.
		if(cmd.getName().equalsIgnoreCase("lock")) {
			if (args.length == 0) {
				sender.sendMessage(ChatColor.RED + "[AdminWatch] Please specify a player!");
				return true;
			}

			Player target = Bukkit.getServer().getPlayer(args[0]);

			if (target == null) {
				sender.sendMessage(ChatColor.RED + "[AdminWatch] Could not find player " + args[0] + "!");
				return true;
			}

			// The duplicate guard means one remove on unlock fully clears the lock.
			if(!locked.contains(target.getName())) {
				locked.add(target.getName());
			}

			sender.sendMessage(ChatColor.GREEN + "[AdminWatch] Player " + target.getName() + " has been locked!");
			target.sendMessage(ChatColor.RED + "[AdminWatch] You have been locked, please be patent as the admin does their investigations.");
		}

		if(cmd.getName().equalsIgnoreCase("unlock")) {
			if (args.length == 0) {
				sender.sendMessage(ChatColor.RED + "[AdminWatch] Please specify a player!");
				return true;
			}

			Player target = Bukkit.getServer().getPlayer(args[0]);

			if (target == null) {
				sender.sendMessage(ChatColor.RED + "[AdminWatch] Could not find player " + args[0] + "!");
				return true;
			}

			// A player who is not locked gets no reply at all, and neither does the sender.
			if(locked.contains(target.getName())) {
				locked.remove(target.getName());
				sender.sendMessage(ChatColor.GREEN + "[AdminWatch] Player " + target.getName() + " has been unlocked!");
				target.sendMessage(ChatColor.RED + "[AdminWatch] You have been unlocked, sorry for the inconvenience.");
			}
		}
		return true;
	}

}
