/*
 * Plugin entry point. On enable it registers two shapeless recipes that each output one renamed
 * mushroom soup, hooks up the economy, registers the listeners and command executors, starts
 * metrics, checks for updates and reports the config version. Each recipe's name and lore are read
 * from the config when the recipe is built. The listener and command objects receive this
 * instance, and econ and economy are public. economy ends true only when use_economy is set and a
 * Vault Economy provider is found.
 */
package com.nortedex.soups;

import Commands.Refill_Cmd;
import Commands.Soups_Cmd;

import Listeners.Eat_Listener;
import Listeners.Health_Listener;

import Utils.Metrics;
import Utils.UpdateChecker;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	/**
	 * Holds the Vault provider set by setupEconomy; stays null when Vault or a registered Economy
	 * service is absent.
	 */
	public Economy econ = null;
	public boolean economy = false;	
	protected UpdateChecker updateChecker;
	/**
	 * Captured when the plugin object is constructed; every startup message in onEnable goes
	 * through it.
	 */
	ConsoleCommandSender cs = Bukkit.getConsoleSender();	
	
	
	
	//Cacti Recipe
	public void cacti()
	{
		ItemStack cacti = new ItemStack(Material.MUSHROOM_SOUP,1);
		ItemMeta meta = cacti.getItemMeta();
		// The lore is a one-element list holding the configured text after & codes are translated.
		meta.setLore(Arrays.asList(new String[] {ChatColor.translateAlternateColorCodes('&', getConfig().getString("Soups.Cacti_Juice.lore"))}));
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Soups.Cacti_Juice.name")));
		cacti.setItemMeta(meta);
		ShapelessRecipe cactijuice = new ShapelessRecipe(cacti);
		// The ingredients are one bowl and two cactus in any grid arrangement.
		cactijuice.addIngredient(1, Material.BOWL);
		cactijuice.addIngredient(2, Material.CACTUS);
		getServer().addRecipe(cactijuice);

	}
	//Chocolate Recipe
	public void chocolate()
	{
		ItemStack chocolate = new ItemStack(Material.MUSHROOM_SOUP,1);
		ItemMeta meta = chocolate.getItemMeta();
		meta.setLore(Arrays.asList(new String[] {ChatColor.translateAlternateColorCodes('&', getConfig().getString("Soups.Chocolate_Milk.lore"))}));
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Soups.Chocolate_Milk.name")));
		chocolate.setItemMeta(meta);
		ShapelessRecipe chocolatemilk = new ShapelessRecipe(chocolate);
		chocolatemilk.addIngredient(1, Material.BOWL);
		// This ingredient is an ink sack with data value 3, so plain ink sacks of another data
		// value do not match.
		chocolatemilk.addIngredient(1, Material.INK_SACK,3);
		getServer().addRecipe(chocolatemilk);

	}
	public void commandExecutors()
	{
		// getCommand looks up commands declared in the plugin descriptor, and each executor gets
		// this plugin instance.
		getCommand("soups").setExecutor(new Soups_Cmd(this));
		getCommand("refill").setExecutor(new Refill_Cmd(this));
	}
	
	
	@Override
	public void onEnable()
	{
		
		
		cacti();
		chocolate();
		setupEconomy();
		registerListeners();
		commandExecutors();
		
		
		// economy is set optimistically, then reverted when no provider is found.
		if(getConfig().getBoolean("use_economy"))
		{
			economy = true;
			if(!setupEconomy()) {
				cs.sendMessage(String.format("[%s] - No Economy dependency found! Disabling Economy.", getDescription().getName()));
				economy = false;
			}
		}
		
		// An IOException from metrics startup is swallowed so enabling continues.
		try {
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException ignored) {}
		
		
		this.updateChecker = new UpdateChecker(this, "http://dev.bukkit.org/bukkit-plugins/soups/files.rss");
		
		// auto_update defaults to true when the key is missing.
		if(getConfig().getBoolean("auto_update",true))
		{
			if(this.updateChecker.updateNeeded())
			{
				cs.sendMessage("[Soups] §2A new version is available §4"+ this.updateChecker.getVersion());
				cs.sendMessage("[Soups] §3Get it from " + this.updateChecker.getLink());
			}
		}else{
			cs.sendMessage("Update checking disabled. Will not check for new versions!");
		}
		File file = new File(getDataFolder(), "config.yml");
		// The notice is printed before saveDefaultConfig, which writes the bundled config only
		// when no file exists.
		if(!file.exists())
		{
			
			cs.sendMessage("[Soups] §aGenerationg the deafult config file!");
			
		}
		saveDefaultConfig();
		// Only version 3 counts as current; any other value, including 0 from getInt when the key
		// is absent, prints the warning.
		if (getConfig().getInt("version") == 3)
		{
			cs.sendMessage("[Soups] Your config file is up to date");
		} else if (getConfig().getInt("version") != 3)
		{
			cs.sendMessage("[Soups] §cYour config file isn't up to date. Please delete the old one an let it regenerate!");	
		}
		
	}
	
	/** Register listeners **/
	public void registerListeners()
	{
		getServer().getPluginManager().registerEvents(new Health_Listener(this), this);
		getServer().getPluginManager().registerEvents(new Eat_Listener(this), this);
	}
	
	/** Setup economy **/
	 private boolean setupEconomy()
	    {
	        // Success needs both the Vault plugin and a registered Economy service, and it returns
	        // true only when the provider is non-null.
	        if (getServer().getPluginManager().getPlugin("Vault") == null) {
	            return false;
	        }
	        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
	        if (rsp == null) {
	            return false;
	        }
	        econ = rsp.getProvider();
	        return econ != null;
	    }

}//CLASS
