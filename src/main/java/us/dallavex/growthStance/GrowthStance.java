/*
 * Plugin entry point that wires the parts together on enable. It publishes a static instance,
 * writes the default config if absent, builds the config and crop managers, then registers the
 * player listener and the growthstance command executor.
 */
package us.dallavex.growthStance;

import org.bukkit.plugin.java.JavaPlugin;

import us.dallavex.growthStance.listeners.PlayerListener;

public class GrowthStance extends JavaPlugin {
    private static GrowthStance instance;
    private ConfigManager configManager;
    private CropManager cropManager;

    @Override
    public void onEnable() {
        instance = this;

        // Save default config
        saveDefaultConfig();

        // Initialize managers
        configManager = new ConfigManager(this);
        // Both managers exist before the listener and command are registered, so their handlers
        // can fetch them through the getters.
        cropManager = new CropManager(this);

        // Register listeners
        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);

        // Register command
        getCommand("growthstance").setExecutor(new CommandHandler(this));

        getLogger().info("§a[growthStance] v" + getDescription().getVersion() + " enabled!");
    }

    @Override
    public void onDisable() {
        // Cleanup
        if (cropManager != null) {
            // The null check covers an enable that failed before the managers were built.
            cropManager.cleanup();
        }

        getLogger().info("§c[growthStance] disabled!");
    }

    public static GrowthStance getInstance() {
        return instance;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public CropManager getCropManager() {
        return cropManager;
    }
}
