// Stand-in for Vault's economy: balances kept in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

public class Economy {

	public final Map<String, Double> balances = new HashMap<>();

	public double getBalance(String player) {
		return balances.getOrDefault(player, 0.0);
	}

	public boolean has(String player, double amount) {
		return getBalance(player) >= amount;
	}

	/**
	 * Returns nothing, unlike Vault's, which returns an EconomyResponse.
	 */
	public void withdrawPlayer(String player, double amount) {
		balances.put(player, getBalance(player) - amount);
	}
}
