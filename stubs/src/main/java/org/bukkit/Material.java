// Stand-in for the Minecraft server API.
package org.bukkit;

public enum Material {
    AIR, DIRT, WHEAT_SEEDS, BEETROOT_SEEDS, BEETROOT, CARROT, POTATO, COCOA_BEANS, SWEET_BERRIES, MELON_SEEDS,
    PUMPKIN_SEEDS, TORCHFLOWER_SEEDS, PITCHER_POD,
    WOODEN_HOE, STONE_HOE, IRON_HOE, GOLDEN_HOE, DIAMOND_HOE, NETHERITE_HOE,
    OAK_SAPLING, SPRUCE_SAPLING, BIRCH_SAPLING, JUNGLE_SAPLING, ACACIA_SAPLING, DARK_OAK_SAPLING, CHERRY_SAPLING,
    MANGROVE_PROPAGULE,
    WHEAT(7, "WHEAT_SEEDS"), CARROTS(7, "CARROT"), POTATOES(7, "POTATO"), MELON_STEM(7, "MELON_SEEDS"),
    PUMPKIN_STEM(7, "PUMPKIN_SEEDS"), BEETROOTS(3, "BEETROOT_SEEDS"), NETHER_WART(3, "NETHER_WART"),
    SWEET_BERRY_BUSH(3, "SWEET_BERRIES"), COCOA(2, "COCOA_BEANS"), TORCHFLOWER_CROP(1, "TORCHFLOWER_SEEDS"),
    PITCHER_CROP(4, "PITCHER_POD");

    // A crop's last age and the item it is planted from
    public final int maxAge;
    /**
     * Real Material has no maxAge or seed fields; a crop's maximum age comes from its Ageable
     * data.
     */
    public final String seed;

    Material() {
        this(0, null);
    }

    Material(int maxAge, String seed) {
        this.maxAge = maxAge;
        this.seed = seed;
    }

    public boolean isAir() {
        return this == AIR;
    }
}
