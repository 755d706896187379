// Stand-in for the Minecraft server API.
package org.bukkit;

public enum Particle {
    HAPPY_VILLAGER, HEART, FLAME, NOTE, CRIT, ENCHANT, WITCH
}
