/*
 * Grows and harvests crops around players. A crouch enters through handleCrouch, which applies the
 * permission and per-player toggle checks before growCropsAroundPlayer scans a box around the
 * player, rolls the configured chance for each crop block, advances it one stage and reports the
 * count. Hoe harvesting enters through harvestCropsWithHoe, which checks the tool and ripeness;
 * harvestCrop then spawns the drops, awards XP and either replants at age zero or clears the
 * block. Settings are read from the plugin's ConfigManager at call time, and the only state kept
 * here is the set of players who switched the feature off.
 */
package us.dallavex.growthStance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Sapling;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CropManager {
    private final GrowthStance plugin;
    /**
     * UUIDs of players who turned the feature off. Anyone not listed is enabled, and only
     * togglePlayer changes the set.
     */
    private final Set<UUID> disabledPlayers;
    private final Random random;

    public CropManager(GrowthStance plugin) {
        this.plugin = plugin;
        this.disabledPlayers = new HashSet<>();
        this.random = new Random();
    }

    /**
     * Returns silently on either refusal, so a crouch without permission or by a disabled player
     * does nothing visible.
     */
    public void handleCrouch(Player player) {
        ConfigManager config = plugin.getConfigManager();
        if (config.shouldCheckPermission() && !player.hasPermission("growthstance.use"))
            return;
        if (disabledPlayers.contains(player.getUniqueId()))
            return;

        growCropsAroundPlayer(player);
    }

    /**
     * Scans a square of side 2*radius+1 across five layers, from two below to two above the
     * player's block; radius 10 gives 21*21*5 = 2205 blocks. The chance roll happens before
     * growCrop, so a crop already at full age uses up its roll and is not counted. Returns the
     * number of blocks that advanced.
     */
    public int growCropsAroundPlayer(Player player) {
        ConfigManager config = plugin.getConfigManager();
        Location playerLoc = player.getLocation();
        World world = player.getWorld();

        int radius = config.getRadius();
        double growthChance = config.getGrowthChance();
        int cropsGrown = 0;
        List<Block> grownBlocks = new ArrayList<>();

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = -2; y <= 2; y++) {
                    Block block = world.getBlockAt(
                            playerLoc.getBlockX() + x,
                            playerLoc.getBlockY() + y,
                            playerLoc.getBlockZ() + z
                    );

                    if (isCrop(block)
                            && (config.getEnabledCrops().isEmpty() || config.isCropEnabled(block.getType()))
                            && random.nextDouble() < growthChance
                            && growCrop(block)) {
                        cropsGrown++;
                        grownBlocks.add(block);
                    }
                }
            }
        }

        // The message and effects fire only when something grew, so a crouch with no result stays
        // silent.
        if (cropsGrown > 0) {
            String message = config.getFormattedMessage("growing",
                    "&a&lGROWTH &8| &e%count% crops", "count", String.valueOf(cropsGrown));
            player.sendActionBar(message);
            playGrowthEffects(player, grownBlocks);
        }

        return cropsGrown;
    }

    /**
     * Saplings and the mangrove propagule are included so they can be grown; harvesting filters
     * them out through isSapling.
     */
    private boolean isCrop(Block block) {
        Material type = block.getType();
        return (type == Material.WHEAT || type == Material.CARROTS ||
                type == Material.POTATOES || type == Material.BEETROOTS ||
                type == Material.NETHER_WART || type == Material.COCOA ||
                type == Material.SWEET_BERRY_BUSH || type == Material.MELON_STEM ||
                type == Material.PUMPKIN_STEM || type == Material.TORCHFLOWER_CROP ||
                type == Material.PITCHER_CROP ||
                type == Material.OAK_SAPLING || type == Material.SPRUCE_SAPLING ||
                type == Material.BIRCH_SAPLING || type == Material.JUNGLE_SAPLING ||
                type == Material.ACACIA_SAPLING || type == Material.DARK_OAK_SAPLING ||
                type == Material.CHERRY_SAPLING || type == Material.MANGROVE_PROPAGULE);
    }

    /**
     * The order of guards matters. Non-crops, saplings, disabled crop types and a missing
     * permission return with no message, while a missing hoe or an unripe crop sends an action-bar
     * message. Only after all of these pass is the crop broken and the harvest message shown.
     */
    public void harvestCropsWithHoe(Player player, Block block) {
        ConfigManager config = plugin.getConfigManager();
        if (!isCrop(block)) return;
        if (isSapling(block.getType())) return; // Sapling không cần dùng hoe thu hoạch
        if (config.getEnabledCrops().size() > 0 && !config.isCropEnabled(block.getType())) return;
        if (config.shouldCheckPermission() && !player.hasPermission("growthstance.use")) return;

        if (config.requiresHoeHarvest()) {
            ItemStack tool = player.getInventory().getItemInMainHand();
            if (!config.isHoe(tool.getType())) {
                String message = config.getMessage("need-hoe-harvest",
                        "&c&lGROWTH &8| &cNeed hoe");
                player.sendActionBar(message);
                return;
            }
        }
        if (!isFullyGrown(block)) {
            String message = config.getMessage("not-fully-grown",
                    "&7&lGROWTH &8| &7Not grown");
            player.sendActionBar(message);
            return;
        }
        harvestCrop(player, block, true);
        String message = config.getMessage("harvesting",
                "&a&lGROWTH &8| &6Harvested");
        player.sendActionBar(message);
    }

    /**
     * Matches any material whose name contains SAPLING, plus the mangrove propagule, whose name
     * lacks that word.
     */
    private boolean isSapling(Material type) {
        return type.name().contains("SAPLING") || type == Material.MANGROVE_PROPAGULE;
    }

    /**
     * Advances a block by one step and returns whether it changed. Saplings get bone meal from
     * above, which may or may not grow a tree. Ageable crops go up one age, so wheat at age 3 of 7
     * becomes 4. At maximum age nothing changes, and the later type checks only match lower ages,
     * so the result is false.
     */
    private boolean growCrop(Block block) {
        Material type = block.getType();
        BlockData data = block.getBlockData();

        // Nếu là sapling thì dùng applyBoneMeal để mọc cây
        if (data instanceof Sapling || type == Material.MANGROVE_PROPAGULE) {
            return block.applyBoneMeal(BlockFace.UP);
        }

        // Các cây trồng dạng Ageable khác
        if (data instanceof Ageable) {
            Ageable ageable = (Ageable) data;
            if (ageable.getAge() < ageable.getMaximumAge()) {
                ageable.setAge(ageable.getAge() + 1);
                block.setBlockData(ageable);
                return true;
            }
        }

        // Sweet berry bush
        if (type == Material.SWEET_BERRY_BUSH) {
            String dataString = data.getAsString();
            if (dataString.contains("age=0")) {
                block.setBlockData(Bukkit.createBlockData("sweet_berry_bush[age=1]"));
                return true;
            } else if (dataString.contains("age=1")) {
                block.setBlockData(Bukkit.createBlockData("sweet_berry_bush[age=2]"));
                return true;
            } else if (dataString.contains("age=2")) {
                block.setBlockData(Bukkit.createBlockData("sweet_berry_bush[age=3]"));
                return true;
            }
        }

        // Cocoa
        if (type == Material.COCOA) {
            String dataString = data.getAsString();
            if (dataString.contains("age=0")) {
                // Keeps the existing facing from the state string, so the pod stays on the same
                // side of its log.
                String facing = dataString.split("facing=")[1].split("]")[0];
                block.setBlockData(Bukkit.createBlockData("cocoa[age=1,facing=" + facing + "]"));
                return true;
            } else if (dataString.contains("age=1")) {
                String facing = dataString.split("facing=")[1].split("]")[0];
                block.setBlockData(Bukkit.createBlockData("cocoa[age=2,facing=" + facing + "]"));
                return true;
            }
        }

        return false;
    }

    /**
     * With requireHoe set, drops are computed as if a wooden hoe were held whenever the main hand
     * holds no hoe.
     */
    private void harvestCrop(Player player, Block block, boolean requireHoe) {
        ConfigManager config = plugin.getConfigManager();
        Material type = block.getType();
        ItemStack tool = player.getInventory().getItemInMainHand();

        if (requireHoe) {
            if (!config.isHoe(tool.getType()) || tool.getType().isAir()) {
                tool = new ItemStack(Material.WOODEN_HOE);
            }
        }

        Collection<ItemStack> drops = block.getDrops(tool);
        // Offset to the block's centre, slightly above its base, so the drops spawn inside the
        // block space.
        Location dropLocation = block.getLocation().add(0.5, 0.3, 0.5);

        for (ItemStack drop : drops) {
            if (drop == null || drop.getType().isAir()) continue;
            // When replanting, one wheat or beetroot seed is held back: 3 seeds drop as 2, and a
            // single seed drops nothing. Without replanting, all seeds drop.
            if ((type == Material.WHEAT && drop.getType() == Material.WHEAT_SEEDS)
                    || (type == Material.BEETROOTS && drop.getType() == Material.BEETROOT_SEEDS)) {
                if (config.shouldAutoReplant() && drop.getAmount() > 1) {
                    drop.setAmount(drop.getAmount() - 1);
                    player.getWorld().dropItemNaturally(dropLocation, drop);
                } else if (!config.shouldAutoReplant()) {
                    player.getWorld().dropItemNaturally(dropLocation, drop);
                }
            } else {
                player.getWorld().dropItemNaturally(dropLocation, drop);
            }
        }

        if (config.isXPEnabled()) {
            player.giveExp(1);
        }

        if (config.shouldAutoReplant()) {
            // Read the old state before setType resets it (keeps the cocoa facing)
            String oldData = block.getBlockData().getAsString();
            // Setting the same type gives a fresh default state, and Ageable blocks then have
            // their age forced to zero.
            block.setType(type);
            // Reset lại trạng thái cây con ban đầu
            BlockData newData = block.getBlockData();
            if (newData instanceof Ageable) {
                ((Ageable) newData).setAge(0);
                block.setBlockData(newData);
            }
            switch (type) {
                case SWEET_BERRY_BUSH -> block.setBlockData(Bukkit.createBlockData("sweet_berry_bush[age=0]"));
                // The facing comes from the state read before the reset, and defaults to north if
                // that string had none.
                case COCOA -> {
                    String facing = oldData.contains("facing=")
                            ? oldData.split("facing=")[1].split("]")[0]
                            : "north";
                    block.setBlockData(Bukkit.createBlockData("cocoa[age=0,facing=" + facing + "]"));
                }
                default -> {}
            }
        } else {
            // Drops were already spawned above
            block.setType(Material.AIR);
        }

        playHarvestEffect(player, block.getLocation());
    }

    /**
     * Plays one harp note for the whole batch and spawns particles at the first five grown blocks
     * at most. Each block gets count / 3 particles by integer division, so the default 6 gives 2
     * and any count below 3 gives none. Sound and particle exceptions are caught, so a failing
     * effect does not stop the loop.
     */
    private void playGrowthEffects(Player player, List<Block> grownBlocks) {
        ConfigManager config = plugin.getConfigManager();
        if (config.isSoundsEnabled()) {
            try {
                player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_HARP, 0.5F, 1.5F);
            } catch (Exception e) {
                // Ignore sound errors
            }
        }

        if (config.isParticlesEnabled()) {
            Particle particle = config.getParticleType();
            int count = config.getParticleCount();

            // Hiển thị particle cho tối đa 5 block
            for (int i = 0; i < Math.min(grownBlocks.size(), 5); i++) {
                Block block = grownBlocks.get(i);
                Location loc = block.getLocation().add(0.5, 0.5, 0.5);
                try {
                    player.spawnParticle(particle, loc, count / 3, 0.1, 0.1, 0.1);
                } catch (Exception e) {
                    // Ignore particle errors
                }
            }
        }
    }

    /**
     * Both effects are sent to the harvesting player alone, and the particle is placed at the
     * block centre.
     */
    private void playHarvestEffect(Player player, Location location) {
        ConfigManager config = plugin.getConfigManager();

        if (config.isSoundsEnabled()) {
            try {
                player.playSound(location, Sound.BLOCK_CROP_BREAK, 0.3F, 1.0F);
            } catch (Exception e) {
                // Ignore sound errors
            }
        }

        if (config.isParticlesEnabled()) {
            try {
                player.spawnParticle(Particle.HAPPY_VILLAGER,
                        location.add(0.5, 0.5, 0.5), 1, 0.1, 0.1, 0.1);
            } catch (Exception e) {
                // Ignore particle errors
            }
        }
    }

    /**
     * A crop is ripe when its age equals the maximum, such as 7 of 7 for wheat. The string checks
     * apply only to blocks that are not Ageable, and any other block counts as unripe.
     */
    private boolean isFullyGrown(Block block) {
        Material type = block.getType();
        BlockData data = block.getBlockData();

        if (data instanceof Ageable) {
            Ageable ageable = (Ageable) data;
            return ageable.getAge() == ageable.getMaximumAge();
        }

        if (type == Material.SWEET_BERRY_BUSH) {
            return data.getAsString().contains("age=3");
        }

        if (type == Material.COCOA) {
            return data.getAsString().contains("age=2");
        }

        return false;
    }

    /**
     * Flips the player's state and returns true when the player is now enabled, or false when the
     * player is now disabled.
     */
    public boolean togglePlayer(UUID uuid) {
        if (disabledPlayers.contains(uuid)) {
            disabledPlayers.remove(uuid);
            return true;
        } else {
            disabledPlayers.add(uuid);
            return false;
        }
    }

    public boolean isPlayerEnabled(UUID uuid) {
        return !disabledPlayers.contains(uuid);
    }

    /**
     * Does nothing; onDisable calls it.
     */
    public void cleanup() {
    }
}
