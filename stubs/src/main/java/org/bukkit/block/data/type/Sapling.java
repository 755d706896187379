// Stand-in for the Minecraft server API.
package org.bukkit.block.data.type;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class Sapling extends BlockData {
    public Sapling(Material material, Map<String, String> properties) {
        super(material, properties);
    }
}
