/*
 * Answers /growthstance according to its first argument. toggle flips crouch growth for the
 * calling player through the plug-in's CropManager, reload re-reads the settings through
 * ConfigManager, and any other word, or none, sends both usage lines. Each reply is fetched from
 * ConfigManager by a message key, with the text written here passed as the second argument.
 */
package us.dallavex.growthStance;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Runs /growthstance toggle (players only) and /growthstance reload (needs growthstance.reload).
 * Any other word, or none, gets the usage lines.
 */
public class CommandHandler implements CommandExecutor {
    private final GrowthStance plugin;

    public CommandHandler(GrowthStance plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        ConfigManager config = plugin.getConfigManager();
        // With no arguments the word is empty, which reaches the usage branch; lowercasing lets
        // TOGGLE or Reload match too.
        String action = args.length > 0 ? args[0].toLowerCase() : "";
        switch (action) {
            case "toggle" -> {
                if (!(sender instanceof Player player)) {
                    sender.sendMessage(config.getMessage("players-only",
                            "&c&lGROWTH &8| &cOnly players can do that"));
                } else if (plugin.getCropManager().togglePlayer(player.getUniqueId())) {
                    // togglePlayer's result is read as the new state, with true meaning growth is
                    // now on.
                    sender.sendMessage(config.getMessage("toggled-on", "&a&lGROWTH &8| &aGrowth on"));
                } else {
                    sender.sendMessage(config.getMessage("toggled-off", "&c&lGROWTH &8| &cGrowth off"));
                }
            }
            case "reload" -> {
                if (!sender.hasPermission("growthstance.reload")) {
                    sender.sendMessage(config.getMessage("no-permission", "&c&lGROWTH &8| &cNo permission"));
                    // Returning here skips both the reload and its reply.
                    return true;
                }
                config.reload();
                sender.sendMessage(config.getMessage("reloaded", "&a&lGROWTH &8| &aConfig reloaded"));
            }
            default -> {
                sender.sendMessage(config.getMessage("usage-toggle",
                        "&e/growthstance toggle &7- turn crouch growth on or off"));
                sender.sendMessage(config.getMessage("usage-reload",
                        "&e/growthstance reload &7- reload config.yml"));
            }
        }
        // This is true even after the usage lines, so Bukkit never adds the plugin.yml usage text
        // of its own.
        return true;
    }
}
