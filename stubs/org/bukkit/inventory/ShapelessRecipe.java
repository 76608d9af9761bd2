// Stand-in for Bukkit's shapeless crafting recipe.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe {

	private final ItemStack result;
	private final List<String> ingredients = new ArrayList<>();

	public ShapelessRecipe(ItemStack result) {
		this.result = result;
	}

	/**
	 * No nine-ingredient limit; Bukkit throws past nine.
	 */
	public void addIngredient(int count, Material ingredient) {
		ingredients.add(count + " " + ingredient);
	}

	public void addIngredient(int count, Material ingredient, int data) {
		ingredients.add(count + " " + ingredient + ":" + data);
	}

	@Override
	public String toString() {
		return result + " <- " + String.join(", ", ingredients);
	}
}
