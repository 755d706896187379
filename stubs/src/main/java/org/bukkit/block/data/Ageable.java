// Stand-in for the Minecraft server API.
package org.bukkit.block.data;

import java.util.Map;

import org.bukkit.Material;

public class Ageable extends BlockData {
    public Ageable(Material material, Map<String, String> properties) {
        super(material, properties);
    }

    public int getAge() { return Integer.parseInt(properties.get("age")); }
    /**
     * Bukkit rejects out-of-range ages; this setter does not.
     */
    public void setAge(int age) { properties.put("age", String.valueOf(age)); }
    public int getMaximumAge() { return getMaterial().maxAge; }
}
