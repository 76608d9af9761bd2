// Stand-in for the Bukkit API's server console, an operator.
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {

	public ConsoleCommandSender() {
		super("CONSOLE", true);
	}
}
