// Stand-in for Bukkit's player inventory: 36 slots, one item a slot.
package org.bukkit.inventory;

public class PlayerInventory {

	private final ItemStack[] slots = new ItemStack[36];

	public int firstEmpty() {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				return i;
			}
		}
		return -1;
	}

	// What doesn't fit is lost.
	public void addItem(ItemStack item) {
		int slot = firstEmpty();
		if (slot != -1) {
			slots[slot] = item;
		}
	}

	public ItemStack[] getContents() {
		return slots;
	}
}
