/*
 * Lets players in the configured worlds drink mushroom soup instantly to heal. When fast_soup is
 * on and the player has soups.use.fastsoup or is an operator, a right-click adds the health
 * setting and turns the held soup into a bowl.
 */
package Listeners;

import com.nortedex.soups.Main;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class Health_Listener implements Listener{
	
	private Main pl;
	public Health_Listener(Main plugin){
		pl = plugin;		
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void FastSoup (PlayerInteractEvent e) {
		
		if ( !pl.getConfig().getList("enabled_worlds").contains(e.getPlayer().getWorld().getName())) {
			return;
		}
		
		else {
		
		Player p = e.getPlayer();
		Action a = e.getAction();
		
		
		// Only a living player below full health uses up the soup.
		if ((p.getHealth() < 20 && p.getHealth() != 0) && pl.getConfig().getBoolean("fast_soup")) {
				if ((p.hasPermission("soups.use.fastsoup") || p.isOp()) ) {
					
					if (a == (Action.RIGHT_CLICK_AIR) || a == (Action.RIGHT_CLICK_BLOCK)) {
					
					
						
						if (p.getItemInHand().getType() == Material.MUSHROOM_SOUP) {
							
							// Heal by the configured amount, capped at the player's max health
							p.setHealth(p.getHealth() + pl.getConfig().getInt("health") > p.getMaxHealth() ? p.getMaxHealth() : p.getHealth() + pl.getConfig().getInt("health"));
							// Example: health 15 with a health setting of 7 gives 22, above a max
							// of 20, so health becomes 20; the soup then becomes a bowl, so the
							// next click heals nothing until another soup is held.
							p.getItemInHand().setType(Material.BOWL);
						}
						
					
					
					
				}
			
			
				
		}
		
		
		
	}
		
		
}
}
}
