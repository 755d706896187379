// Stand-in for the Minecraft server API.
package org.bukkit.block;

public enum BlockFace {
    UP
}
