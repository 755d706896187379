// Stand-in for the Minecraft server API.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Sapling;

public final class Bukkit {
    private Bukkit() {
    }

    public static BlockData createBlockData(String text) {
        String[] parts = text.split("[\\[\\]]");
        Material type = Material.valueOf(parts[0].toUpperCase());
        boolean sapling = type.name().endsWith("_SAPLING") || type == Material.MANGROVE_PROPAGULE;
        Map<String, String> properties = new LinkedHashMap<>();
        if (type.maxAge > 0) properties.put("age", "0");
        if (type == Material.COCOA) properties.put("facing", "north");
        if (sapling) properties.put("stage", "0");
        if (parts.length > 1) {
            for (String pair : parts[1].split(",")) {
                // Any key or value is accepted here; Bukkit rejects properties the block lacks.
                properties.put(pair.split("=")[0], pair.split("=")[1]);
            }
        }
        if (type.maxAge > 0) return new Ageable(type, properties);
        return sapling ? new Sapling(type, properties) : new BlockData(type, properties);
    }
}
