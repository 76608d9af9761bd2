// Stand-in for Bukkit's plug-in base: its data folder, config.yml over the bundled defaults, and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {

	private Server server;
	private File dataFolder;
	private PluginDescriptionFile description;
	private YamlConfiguration config;

	public void init(Server server, File dataFolder, PluginDescriptionFile description) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.description = description;
	}

	public void onEnable() {
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Command getCommand(String name) {
		return server.commands.get(name);
	}

	private File configFile() {
		return new File(dataFolder, "config.yml");
	}

	private InputStream defaultConfig() {
		return getClass().getClassLoader().getResourceAsStream("config.yml");
	}

	public YamlConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(configFile());
		// Without a bundled config.yml this throws; Bukkit's reloadConfig then just skips the
		// defaults.
		config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaultConfig(), StandardCharsets.UTF_8)));
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveDefaultConfig() {
		if (!configFile().exists()) {
			try (InputStream in = defaultConfig()) {
				dataFolder.mkdirs();
				Files.copy(in, configFile().toPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
