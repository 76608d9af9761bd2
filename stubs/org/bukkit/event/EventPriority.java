// Stand-in for Bukkit's handler order, first to last.
package org.bukkit.event;

public enum EventPriority {
	NORMAL, HIGHEST
}
