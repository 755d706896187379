/*
 * Reads the plugin's config file into typed fields and serves them to the crop logic through
 * getters. reload re-reads the file from disk, clamps the growth chance, rebuilds the enabled-crop
 * set and resolves the particle name. The constructor calls reload, so the values exist as soon as
 * the object does. Message lookups read the live config on each call and translate '&' colour
 * codes, and getFormattedMessage then fills %key% placeholders.
 */
package us.dallavex.growthStance;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {
    private final GrowthStance plugin;
    private FileConfiguration config;

    private double growthChance;
    private int radius;
    private boolean enableSounds;
    private boolean enableParticles;
    private boolean enableXP;
    private boolean requireHoeHarvest;
    private boolean checkPermission;
    private boolean autoHarvest;
    private boolean autoReplant;
    private Set<Material> enabledCrops;
    private Particle particleType;
    private int particleCount;

    public ConfigManager(GrowthStance plugin) {
        this.plugin = plugin;
        reload();
    }

    /**
     * Reloading the plugin config first makes edits on disk visible. Every field is then
     * overwritten, so calling this again discards the earlier values.
     */
    public void reload() {
        plugin.reloadConfig();
        config = plugin.getConfig();

        // Load settings
        growthChance = config.getDouble("growth-chance", 0.25);
        radius = config.getInt("radius", 10);
        enableSounds = config.getBoolean("enable-sounds", true);
        enableParticles = config.getBoolean("enable-particles", true);
        enableXP = config.getBoolean("enable-xp", true);
        requireHoeHarvest = config.getBoolean("require-hoe-harvest", true);
        checkPermission = config.getBoolean("check-permission", true);
        autoHarvest = config.getBoolean("auto-harvest", false);
        autoReplant = config.getBoolean("auto-replant", true);

        // Validate
        if (growthChance < 0.0) growthChance = 0.0;
        if (growthChance > 1.0) growthChance = 1.0;

        // Load enabled crops
        enabledCrops = new HashSet<>();
        if (config.contains("crops") && config.isConfigurationSection("crops")) {
            for (String cropKey : config.getConfigurationSection("crops").getKeys(false)) {
                if (config.getBoolean("crops." + cropKey, false)) {
                    try {
                        Material material = Material.valueOf(cropKey.toUpperCase());
                        enabledCrops.add(material);
                    } catch (IllegalArgumentException e) {
                        plugin.getLogger().warning("Invalid crop material: " + cropKey);
                    }
                }
            }
        }

        // Load particle settings
        String particleName = config.getString("particles.type", "happy_villager");
        particleType = getParticleByName(particleName);
        particleCount = config.getInt("particles.count", 6);
    }

    /**
     * Upper-cases the name, maps aliases explicitly, then falls back to Particle.valueOf. A name
     * that still matches nothing yields HAPPY_VILLAGER instead of throwing; for example,
     * villager_happy gives HAPPY_VILLAGER.
     */
    private Particle getParticleByName(String particleName) {
        String upperName = particleName.toUpperCase();

        // Map common particle names to Bukkit names
        switch (upperName) {
            case "HAPPY_VILLAGER": return Particle.HAPPY_VILLAGER;
            case "HEART": return Particle.HEART;
            case "FLAME": return Particle.FLAME;
            case "NOTE": return Particle.NOTE;
            case "CRIT": return Particle.CRIT;
            case "ENCHANT": return Particle.ENCHANT;
            // Both names resolve to WITCH by string lookup, with ENCHANT used if that constant is
            // absent.
            case "WITCH":
            case "SPELL":
                // In different versions, spell might have different name
                try {
                    return Particle.valueOf("WITCH");
                } catch (IllegalArgumentException e) {
                    return Particle.ENCHANT; // Fallback
                }
            case "VILLAGER_HAPPY": return Particle.HAPPY_VILLAGER;
            default:
                try {
                    return Particle.valueOf(upperName);
                } catch (IllegalArgumentException e) {
                    return Particle.HAPPY_VILLAGER;
                }
        }
    }

    public boolean isHoe(Material material) {
        return material == Material.WOODEN_HOE ||
                material == Material.STONE_HOE ||
                material == Material.IRON_HOE ||
                material == Material.GOLDEN_HOE ||
                material == Material.DIAMOND_HOE ||
                material == Material.NETHERITE_HOE;
    }

    public double getGrowthChance() { return growthChance; }
    public int getRadius() { return radius; }
    public boolean isSoundsEnabled() { return enableSounds; }
    public boolean isParticlesEnabled() { return enableParticles; }
    public boolean isXPEnabled() { return enableXP; }
    public boolean requiresHoeHarvest() { return requireHoeHarvest; }
    public boolean shouldCheckPermission() { return checkPermission; }
    public boolean shouldAutoHarvest() { return autoHarvest; }
    public boolean shouldAutoReplant() { return autoReplant; }
    /**
     * Returns the internal set itself, so a caller that changes it also changes what isCropEnabled
     * sees.
     */
    public Set<Material> getEnabledCrops() { return enabledCrops; }
    public Particle getParticleType() { return particleType; }
    public int getParticleCount() { return particleCount; }

    /**
     * An empty set means no crop was enabled in the config, which this treats as every crop being
     * allowed.
     */
    public boolean isCropEnabled(Material material) {
        return enabledCrops.isEmpty() || enabledCrops.contains(material);
    }

    public String getMessage(String key, String defaultValue) {
        String path = "messages." + key;
        if (config.contains(path)) {
            return ChatColor.translateAlternateColorCodes('&',
                    config.getString(path, defaultValue));
        }
        return ChatColor.translateAlternateColorCodes('&', defaultValue);
    }

    /**
     * Replacements are read as name-value pairs, so ("count", "5") turns %count% into 5. A
     * trailing name with no value is ignored, and values are inserted after colour translation,
     * exactly as given.
     */
    public String getFormattedMessage(String key, String defaultValue, String... replacements) {
        String message = getMessage(key, defaultValue);
        for (int i = 0; i < replacements.length; i += 2) {
            if (i + 1 < replacements.length) {
                message = message.replace("%" + replacements[i] + "%", replacements[i + 1]);
            }
        }
        return message;
    }
}
