// Stand-in for the Bukkit server program: loads the plug-in that plugin.yml names and takes console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {

	public final Server server = new Server();
	public final JavaPlugin plugin;
	private final Economy economy;

	public StandInServer(File pluginsFolder, boolean vault) throws Exception {
		Bukkit.setServer(server);
		economy = vault ? new Economy() : null;
		if (vault) {
			// Vault is only a bare plug-in entry plus an in-memory Economy service; no Vault code
			// runs.
			server.plugins.put("Vault", new JavaPlugin());
			server.services.put(Economy.class, economy);
		}
		PluginDescriptionFile description = new PluginDescriptionFile(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
		for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
			// Commands get no permission check or usage text from plugin.yml; Bukkit enforces a
			// declared permission before the executor runs.
			Command command = new Command();
			server.commands.put(entry.getKey(), command);
			for (Object alias : (List<?>) entry.getValue().getOrDefault("aliases", Arrays.asList())) {
				server.commands.put(alias.toString(), command);
			}
		}
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(server, new File(pluginsFolder, description.getName()), description);
		server.plugins.put(description.getName(), plugin);
		// An exception from onEnable fails this constructor; Bukkit catches and logs it.
		plugin.onEnable();
	}

	private void print(Object text) {
		server.console.sendMessage(String.valueOf(text));
	}

	public void line(String line) {
		String[] words = line.trim().split(" +", 3);
		try {
			Player p = words.length > 1 ? server.players.get(words[1]) : null;
			switch (words[0]) {
			case "join":
				server.players.put(words[1], new Player(words[1]));
				break;
			case "op":
				p.setOp(true);
				break;
			case "perm":
				p.permissions.add(words[2]);
				break;
			case "set":
				String[] value = words[2].split(" ");
				if (value[0].equals("health")) {
					p.setHealth(Double.parseDouble(value[1]));
				} else if (value[0].equals("food")) {
					p.setFoodLevel(Integer.parseInt(value[1]));
				} else {
					p.setWorld(new World(value[1]));
				}
				break;
			case "hand":
				p.setItemInHand(new ItemStack(Material.valueOf(words[2].toUpperCase())));
				break;
			case "money":
				economy.balances.put(words[1], Double.parseDouble(words[2]));
				break;
			case "click":
				server.callEvent(new PlayerInteractEvent(p, Action.valueOf(words[2].toUpperCase())));
				break;
			case "as":
				server.dispatch(p, words[2]);
				break;
			case "show":
				print(p.getName() + ": health " + p.getHealth() + ", food " + p.getFoodLevel() + ", world " + p.getWorld().getName() + ", hand " + p.getItemInHand() + (economy == null ? "" : ", balance " + economy.getBalance(p.getName())));
				for (ItemStack item : p.getInventory().getContents()) {
					if (item != null) {
						print("  " + item);
					}
				}
				break;
			case "recipes":
				server.recipes.forEach(this::print);
				break;
			default:
				server.dispatch(server.console, line.trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) throws Exception {
		StandInServer standIn = new StandInServer(new File("plugins"), Arrays.asList(args).contains("vault"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			if (!line.trim().isEmpty()) {
				standIn.line(line);
			}
		}
	}
}
