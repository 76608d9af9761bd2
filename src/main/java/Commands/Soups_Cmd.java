/*
 * Handles /soups. With no arguments it prints the plugin's name, version and a help list;
 * otherwise the first argument picks a subcommand, matched case-insensitively. reload rereads the
 * config and rebuilds recipes. health and hunger store whole numbers, and fsoup and feat store
 * true or false, each saved to disk so the listeners read the new values on their next event.
 * Every subcommand requires soups.admin or operator status, and an unknown subcommand gets no
 * reply.
 */
package Commands;

import com.nortedex.soups.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class Soups_Cmd implements CommandExecutor{

	String nopermmsg = "§cYou don't have permission to perform this command.";
	
	
	private Main pl;
	public Soups_Cmd(Main plugin){
		pl = plugin;		
	}
	
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String cl, String[] args) {
		// Fetched up front so the reload notice reaches the console whoever ran the reload.
		ConsoleCommandSender c = Bukkit.getConsoleSender();
		
		if (cl.equalsIgnoreCase("soups")) {
			
			if (args.length == 0) {
								
				s.sendMessage("§e:-:-:-:-:-:-:-:-: §c" + pl.getDescription().getName() + " v" + pl.getDescription().getVersion() + " §e:-:-:-:-:-:-:-:-:");
				s.sendMessage("§3Main Commands§0:");
				s.sendMessage("§7/soups [subcommand]");
				s.sendMessage("§7/refill");
				s.sendMessage("");
				s.sendMessage("§3SubCommands§0:");
				s.sendMessage("§2reload§f: §7reloads configuration file");
				s.sendMessage("§2health§f: §7sets the amount of half-hearths to heal");
				s.sendMessage("§2hunger§f: §7sets the amount of half-food levels to heal");
				s.sendMessage("§2fsoup§f: §7toggles fast-souping §3§o{true/false}");
				s.sendMessage("§2feat§f: §7toggles fast-eating §3§o{true/false}");
				
			}
			
		else if (args[0].equalsIgnoreCase("reload")){
						
			if (s.hasPermission("soups.admin") || s.isOp() ) {
			pl.reloadConfig();
			// Resets the server's recipes to their defaults, then adds this plugin's again with the
			// reloaded names.
			pl.getServer().resetRecipes();
			pl.cacti();
			pl.chocolate();
			
			
			// The console reply carries a [Soups] prefix; players get the bare message.
			if (s instanceof ConsoleCommandSender) {
				s.sendMessage("[Soups] §eSucessfully reloaded §3Soups");
			}
			
			else {
			s.sendMessage("§eSucessfully reloaded §3Soups");
			}
			c.sendMessage("[Soups] §c" + s.getName() + " has reloaded §3Soups.");
			// Notify online operators about the reload
			for (Player o : Bukkit.getOnlinePlayers()) {
				// An operator who ran the reload in game gets this notice as well as the success
				// reply above.
				if (o.isOp()) {
					o.sendMessage("[Soups] §c" + s.getName() + " has reloaded §3Soups.");
				}
			}
			
			return true;
			}
			
			else {
				
				s.sendMessage(nopermmsg);
			}
					
		}
		
			
			else if (args[0].equalsIgnoreCase("health")) {
				
				if (s.hasPermission("soups.admin") || s.isOp() ) {
					
					// Exactly two arguments are needed, the second a whole number.
					if (args.length == 2 && args[1].matches("-?\\d{1,9}")) {
						int a = Integer.valueOf(args[1]);
						// set changes only the loaded copy; saveConfig writes it to the file so a
						// later reload keeps it.
						pl.getConfig().set("health", a);
						pl.saveConfig();
						s.sendMessage("§7§oHealth regeneration has been set to:§c " + a);
					}
				
					else {
						
						s.sendMessage("§3Not enough arguments! §cPlease type in a number! §7/soups health [number]");
					}
					
				}
				
				else {
					s.sendMessage(nopermmsg);
				}
				
			}
			
			else if (args[0].equalsIgnoreCase("hunger")) {
				
				if (s.hasPermission("soups.admin") || s.isOp() ) {
						
						if (args.length == 2 && args[1].matches("-?\\d{1,9}")) {
							int a = Integer.valueOf(args[1]);
							pl.getConfig().set("hunger", a);
							pl.saveConfig();
							s.sendMessage("§7§oHunger regeneration has been set to:§c " + a);
						}
					
						else {
							
							s.sendMessage("§3Not enough arguments! §cPlease type in a number! §7/soups hunger [number]");
						}
						
					}
					
					else {
						s.sendMessage(nopermmsg);
					}
									
			}
			
			else if (args[0].equalsIgnoreCase("fsoup")) {
				
				if (s.hasPermission("soups.admin") || s.isOp() ) {
					
					// Only args[1] is read; anything after it is ignored.
					if (args.length > 1) {
						
						if (args[1].equalsIgnoreCase("true")) {
							// The value is set before saveConfig so the saved file holds the new
							// flag; the health listener reads fast_soup again on each click.
							pl.getConfig().set("fast_soup", true);								
							s.sendMessage("§7§oFast_souping has been §2Enabled");
							pl.saveConfig();
						}
						
						else if (args[1].equalsIgnoreCase("false")) {
							pl.getConfig().set("fast_soup", false);							
							s.sendMessage("§7§oFast_souping has been §4Disabled");
							pl.saveConfig();
						}
						
						else {
							s.sendMessage("§cPlease type in §7/soups fsoup §3§otrue §7or §3§ofalse");
						}
					}
					
					else {
						
						s.sendMessage("§3Not enough arguments! §cPlease type §7/soups fsoup §3§otrue §7/ §3§ofalse");
					}
				}
				
				else {
					
					s.sendMessage(nopermmsg);
				}	
				
		}
			else if (args[0].equalsIgnoreCase("feat")) {
				
				if (s.hasPermission("soups.admin") || s.isOp() ) {
					
					if (args.length > 1) {
						
						if (args[1].equalsIgnoreCase("true")) {
							pl.getConfig().set("fast_eat", true);								
							s.sendMessage("§7§oFast_eating has been §2Enabled");
							pl.saveConfig();
						}
						
						else if (args[1].equalsIgnoreCase("false")) {
							pl.getConfig().set("fast_eat", false);							
							s.sendMessage("§7§oFast_eating has been §4Disabled");
							pl.saveConfig();
						}
						
						else {
							s.sendMessage("§cPlease type in §7/soups feat §3§otrue §7or §3§ofalse");
						}
					}
					
					else {
						
						s.sendMessage("§3Not enough arguments! §cPlease type §7/soups feat §3§otrue §7/ §3§ofalse");
					}
				}
				
				else {
					
					s.sendMessage(nopermmsg);
				}	
				
		}
		}
				
		// Returning true in every case, including unknown subcommands, keeps Bukkit from printing
		// the usage text.
		return true;
	}

}
