// Stand-in for Bukkit's item types: those this plug-in names.
package org.bukkit;

public enum Material {
	AIR, BOWL, CACTUS, INK_SACK, MUSHROOM_SOUP
}
