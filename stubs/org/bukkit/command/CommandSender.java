// Stand-in for Bukkit's command sender: messages print to standard output without colour codes.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

public class CommandSender {

	private final String name;
	private boolean op;
	public final Set<String> permissions = new HashSet<>();

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean hasPermission(String permission) {
		// Ignores op; in Bukkit, ops have unset permissions by default.
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println(message.replaceAll("§.", ""));
	}
}
