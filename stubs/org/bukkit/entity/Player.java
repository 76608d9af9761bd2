// Stand-in for Bukkit's player: health of 20 at most, food, world, hand and inventory.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {

	private double health = 20;
	private int food = 20;
	private World world = new World("world");
	private ItemStack hand = new ItemStack(Material.AIR);
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name) {
		super(name, false);
	}

	/**
	 * Prefixes the recipient's name, which Bukkit doesn't.
	 */
	@Override
	public void sendMessage(String message) {
		super.sendMessage("[to " + getName() + "] " + message);
	}

	public double getHealth() {
		return health;
	}

	/**
	 * Takes any value; Bukkit throws outside 0 to maximum health.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public double getMaxHealth() {
		return 20;
	}

	public int getFoodLevel() {
		return food;
	}

	public void setFoodLevel(int food) {
		this.food = food;
	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public ItemStack getItemInHand() {
		return hand;
	}

	public void setItemInHand(ItemStack hand) {
		this.hand = hand;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
