// Stand-in for the Minecraft server API.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_HARP, BLOCK_CROP_BREAK
}
