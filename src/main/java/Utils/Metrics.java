/*
 * Sends one usage report to report.mcstats.org per start call. The constructor loads
 * PluginMetrics/config.yml from the parent of the plug-in's data folder. When that file is absent,
 * it writes opt-out false and a random guid, so later runs report the same guid. start does
 * nothing when opt-out is true; otherwise a daemon thread posts the name, version, guid and online
 * player count, and drops any IOException.
 */
package Utils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Usage statistics in MCStats' manner: one report of name, version, server guid and online
 * players, unless plugins/PluginMetrics/config.yml says opt-out: true.
 */
public class Metrics
{
	private JavaPlugin plugin;
	private YamlConfiguration config;

	public Metrics(JavaPlugin plugin) throws IOException
	{
		this.plugin = plugin;
		File file = new File(plugin.getDataFolder().getParentFile(), "PluginMetrics/config.yml");
		config = YamlConfiguration.loadConfiguration(file);
		if (!file.exists())
		{
			config.set("opt-out", false);
			config.set("guid", UUID.randomUUID().toString());
			config.save(file);
		}
	}

	public void start()
	{
		if (config.getBoolean("opt-out"))
		{
			return;
		}
		Thread thread = new Thread(() -> {
			try
			{
				String name = plugin.getDescription().getName();
				String data = "name=" + name + "&version=" + plugin.getDescription().getVersion() + "&guid=" + config.getString("guid") + "&players=" + Bukkit.getOnlinePlayers().size();
				HttpURLConnection connection = (HttpURLConnection) new URL("http://report.mcstats.org/plugin/" + name).openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream())
				{
					out.write(data.getBytes("UTF-8"));
				}
				// Asking for the response code is what sends the buffered POST body.
				connection.getResponseCode();
			}
			catch (IOException ignored) {}
		});
		thread.setDaemon(true);
		thread.start();
	}
}
