// Stand-in for the Minecraft server API.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND
}
