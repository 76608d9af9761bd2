/*
 * Static helpers for chat output: ctell and ptell pass a message unchanged to a sender or player,
 * consoleerror sends a fixed notice, and format translates & color codes.
 */
package Utils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Functions
{
	
	public static void consoleerror(CommandSender s)
	{
		ctell(s, "§cThis command can only be used by a player.");
	}
	public static void ctell(CommandSender s, String msg)
	{
		s.sendMessage(msg);
	}
	public static String format(String msg)
	{
		
		return ChatColor.translateAlternateColorCodes('&', msg);
		
	}
	public static void ptell(Player p, String msg)
	{
		p.sendMessage(msg);
	}
}
