// Stand-in for the Minecraft server API.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommandSender {
    private final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();

    public void sendMessage(String message) { messages.add(message); }
    /**
     * Only added permissions count; Bukkit also applies defaults.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }
    public void addPermission(String permission) { permissions.add(permission); }
}
