// Stand-in for Bukkit's CommandSender: the console or a player. What it is sent is printed as
// "[<name>] <message>", colour codes left out.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

public class CommandSender {
	private final String name;
	/** Set by the host: operators have every permission. */
	public boolean op;
	public final Set<String> permissions = new HashSet<>();

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message.replaceAll("\u00A7.", ""));
	}
}
