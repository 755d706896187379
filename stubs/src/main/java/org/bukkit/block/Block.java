// Stand-in for the Minecraft server API.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Sapling;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private BlockData data = Bukkit.createBlockData("air");

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() { return data.getMaterial(); }
    public Location getLocation() { return new Location(world, x, y, z); }

    public BlockData getBlockData() {
        return Bukkit.createBlockData(data.getAsString());
    }

    public void setBlockData(BlockData blockData) {
        data = Bukkit.createBlockData(blockData.getAsString());
    }

    public void setType(Material type) {
        data = Bukkit.createBlockData(type.name());
    }

    /**
     * Only a stage-0 sapling changes here, always to stage 1; Bukkit's bone meal also ages crops
     * and works by chance.
     */
    public boolean applyBoneMeal(BlockFace face) {
        String state = data.getAsString();
        if (!(data instanceof Sapling) || !state.contains("stage=0")) return false;
        data = Bukkit.createBlockData(state.replace("stage=0", "stage=1"));
        return true;
    }

    /**
     * Counts are fixed here; Bukkit's drops come from loot tables.
     */
    public Collection<ItemStack> getDrops(ItemStack tool) {
        List<ItemStack> drops = new ArrayList<>();
        if (!(data instanceof Ageable ageable)) return drops;
        Material seed = Material.valueOf(getType().seed);
        if (ageable.getAge() < ageable.getMaximumAge()) {
            drops.add(new ItemStack(seed));
        } else {
            if (getType() == Material.WHEAT) drops.add(new ItemStack(Material.WHEAT));
            if (getType() == Material.BEETROOTS) drops.add(new ItemStack(Material.BEETROOT));
            drops.add(new ItemStack(seed, 3));
        }
        return drops;
    }
}
