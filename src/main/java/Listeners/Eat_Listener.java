/*
 * Lets players in the configured worlds eat mushroom soup instantly by right-clicking. When
 * fast_eat is on and the player has soups.use.fasteat or is an operator, the food level rises by
 * the hunger setting and the soup becomes a bowl. The interact event itself is not cancelled.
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

public class Eat_Listener implements Listener{
	private Main pl;
	public Eat_Listener(Main plugin){
		pl = plugin;		
	}
	@EventHandler(priority = EventPriority.HIGHEST)
	public void FastEat (PlayerInteractEvent e) {
		
		
		if ( !pl.getConfig().getList("enabled_worlds").contains(e.getPlayer().getWorld().getName())) {
			return;
		}
		else {
		
		Player p = e.getPlayer();
		Action a = e.getAction();
		
		
		
		
		// This runs only below full food (20), and the sum is capped there: 18 plus hunger 6
		// gives 20.
		if (p.getFoodLevel() < 20 && pl.getConfig().getBoolean("fast_eat")) {
				if ((p.hasPermission("soups.use.fasteat") || p.isOp()) ) {
					
					if (a == (Action.RIGHT_CLICK_AIR) || a == (Action.RIGHT_CLICK_BLOCK)) {
					
					
						
						if (p.getItemInHand().getType() == Material.MUSHROOM_SOUP) {
							
							// Example: food 17 with hunger 6 gives 23, which Math.min cuts to 20.
							p.setFoodLevel(Math.min(p.getFoodLevel() + pl.getConfig().getInt("hunger"), 20));
							e.getItem().setType(Material.BOWL);
						}
							
						}
					
					
					
				}
			
			
				
		}
		
		
		
	}
		
		
}
}
