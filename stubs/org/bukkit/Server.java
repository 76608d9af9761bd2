// Stand-in for a Minecraft server as the Bukkit API shows it; it is also its own plug-in and services manager.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	public final ConsoleCommandSender console = new ConsoleCommandSender();
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final List<ShapelessRecipe> recipes = new ArrayList<>();
	public final Map<String, JavaPlugin> plugins = new HashMap<>();
	public final Map<Class<?>, Object> services = new HashMap<>();
	public final Map<String, Command> commands = new HashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();

	public Server getPluginManager() {
		return this;
	}

	public Server getServicesManager() {
		return this;
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return services.containsKey(service) ? new RegisteredServiceProvider<>((T) services.get(service)) : null;
	}

	public void addRecipe(ShapelessRecipe recipe) {
		recipes.add(recipe);
	}

	public void resetRecipes() {
		recipes.clear();
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Only public methods are taken here; Bukkit also registers the listener class's own
		// non-public handler methods.
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Object[] {listener, m});
			}
		}
		handlers.sort(Comparator.comparing(h -> ((Method) h[1]).getAnnotation(EventHandler.class).priority()));
	}

	public void callEvent(Object event) throws Exception {
		for (Object[] h : handlers) {
			Method m = (Method) h[1];
			if (m.getParameterTypes()[0].isInstance(event)) {
				// A handler's exception leaves callEvent wrapped in InvocationTargetException;
				// Bukkit logs it and still calls the remaining handlers.
				m.invoke(h[0], event);
			}
		}
	}

	public void dispatch(CommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
			return;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			e.printStackTrace();
		}
	}
}
