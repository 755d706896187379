// Stand-in for the Minecraft server API.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private ItemStack itemInMainHand = new ItemStack(Material.AIR);

    public ItemStack getItemInMainHand() { return itemInMainHand; }
    /**
     * Stores null as given; Bukkit stores air instead.
     */
    public void setItemInMainHand(ItemStack item) { itemInMainHand = item; }
}
