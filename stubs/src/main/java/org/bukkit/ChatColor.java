// Stand-in for the Minecraft server API.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
    private ChatColor() {
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // The code letter keeps its case here; Bukkit lowercases it, so &A gives §a there.
        return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orA-FK-OR])", "§$1");
    }
}
