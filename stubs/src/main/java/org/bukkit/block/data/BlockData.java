// Stand-in for the Minecraft server API.
package org.bukkit.block.data;

import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Material;

public class BlockData {
    private final Material material;
    protected final Map<String, String> properties;

    public BlockData(Material material, Map<String, String> properties) {
        this.material = material;
        this.properties = properties;
    }

    public Material getMaterial() { return material; }

    public String getAsString() {
        // This omits Bukkit's minecraft: prefix, giving wheat[age=0].
        String name = material.name().toLowerCase();
        return properties.isEmpty() ? name : name + properties.entrySet().stream()
                .map(entry -> entry.getKey() + "=" + entry.getValue()).collect(Collectors.joining(",", "[", "]"));
    }
}
