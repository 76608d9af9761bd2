/*
 * Runs the soup refill command for players. It reads the soup count, the price per soup and the
 * currency name from the config, then checks permission. With an economy it charges the player and
 * requires one free slot per soup; without one it gives the soups for free once any slot is free.
 * Every soup is its own mushroom soup stack renamed to show in grey, and each outcome is reported
 * to the player through Functions.ptell.
 */
package Commands;

import Utils.Functions;

import com.nortedex.soups.Main;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handles /refill and /soup: gives the player refill_soups soups, charging for them first when
 * use_economy is true and Vault provides an economy.
 */
public class Refill_Cmd implements CommandExecutor{

	private Main pl;
	
	public Refill_Cmd (Main plugin){
		
		pl = plugin;
	}


	String nopermmsg = "§cYou don't have permission to perform this command.";
	
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String cl, String[] args) {
		
		
		// cl is the label the sender typed, so both aliases lead here; any other label falls
		// through to return true without a reply.
		if (cl.equalsIgnoreCase("refill") || cl.equalsIgnoreCase("soup")) {
			
			if (s instanceof Player) {
			Player p = (Player)s;
			
			int soupCount = pl.getConfig().getInt("refill_soups");
			double pricePerSoup = pl.getConfig().getDouble("refill_one_soup_price");
			String currency = pl.getConfig().getString("currency");
			
			if (!p.hasPermission("soups.refill") && !p.isOp()) {
				Functions.ptell(p, nopermmsg);				
			}
			
			else {
				
				if (pl.economy) {
					
					// The total is count times price, e.g. 8 soups at 2.5 cost 20.0, and the same
					// product is withdrawn and shown in the messages.
					if (pl.econ.has(p.getName(), soupCount*pricePerSoup)) {
						
						// Soups don't stack, so each paid soup needs an empty slot.
						int empty = 0;
						for (ItemStack slot : p.getInventory().getContents()) {
							if (slot == null) {
								empty++;
							}
						}
						if (empty >= soupCount) {
					
					
					// Money is taken only after the slot check passes, so a refused refill costs
					// nothing.
					pl.econ.withdrawPlayer(p.getName(), soupCount*pricePerSoup);
						
						
					
					for (int i = 0; i < soupCount; i++) {
						ItemStack stew = new ItemStack(Material.MUSHROOM_SOUP);
						
						ItemMeta meta = stew.getItemMeta();
						
						meta.setDisplayName("§r§7Mushroom Soup");
						stew.setItemMeta(meta);
						
						p.getInventory().addItem(stew);
					}
						
					Functions.ptell(p, "§7§oYou gained§c§o " + soupCount + " §7§osoups at cost of " + soupCount*pricePerSoup + " " + currency + " !");
					return true;
						}
						
						else {
							Functions.ptell(p, "§c§oYour inventory is full!");
						}
				}
					
					else {
						
						Functions.ptell(p,  "§c§oYou don't have enough money! §7§o( " + soupCount*pricePerSoup + " " + currency + " )");
					}
				}
				
				else {
				
				// firstEmpty returns -1 only when no slot is free, so this path needs a single
				// empty slot whatever refill_soups is.
				if (p.getInventory().firstEmpty() != -1) {
				for (int i = 0; i < soupCount; i++) {
					ItemStack stew = new ItemStack(Material.MUSHROOM_SOUP);
					
					ItemMeta meta = stew.getItemMeta();
					
					meta.setDisplayName("§r§7Mushroom Soup");
					stew.setItemMeta(meta);
					
					p.getInventory().addItem(stew);
				}
				Functions.ptell(p, "§7§oYou gained§c§o " + soupCount + " §7§osoups !");
				return true;
				}
				
				else {
					Functions.ptell(p, "§c§oYour inventory is full!");
				}
				}
			}
								
			}
			
			else {
				
				Functions.ctell(s, "§cThis command can only be used by a player.");
				
			}
			
		}
		
		// Returning true keeps Bukkit from printing the command's usage text, even after a
		// refusal.
		return true;
	}

}
