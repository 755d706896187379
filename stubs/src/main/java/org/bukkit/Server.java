// Stand-in for the Minecraft server API.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public Server(File folder) {
        this.folder = folder;
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public CommandSender getConsoleSender() { return console; }

    public JavaPlugin loadPlugin() throws Exception {
        Map<String, Object> yaml;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            yaml = new Yaml().load(in);
        }
        PluginDescriptionFile description = new PluginDescriptionFile(yaml);
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    public void disablePlugin(JavaPlugin plugin) {
        plugins.remove(plugin);
        plugin.onDisable();
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        for (JavaPlugin plugin : plugins) {
            Command command = plugin.getCommand(words[0]);
            if (command != null) {
                // plugin.yml permissions and aliases are not checked here, and a false result
                // sends no usage message, unlike Bukkit.
                return command.getExecutor().onCommand(sender, command, words[0],
                        Arrays.copyOfRange(words, 1, words.length));
            }
        }
        return false;
    }
}
