// Stand-in for the Minecraft server API: the README's example, doing the server's part around the plug-in.
package org.bukkit;

import java.io.File;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plants seven blocks, fires four sneak toggles, three right-clicks and two commands through the
 * stub server, then prints what the stub player and world recorded.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("target/example-server"));
        JavaPlugin plugin = server.loadPlugin();
        World world = new World();
        // In Bukkit, World and Player are interfaces the server implements, not classes built
        // directly.
        Player player = new Player(new Location(world, 0, 64, 0));
        player.addPermission("growthstance.use");
        player.addPermission("growthstance.reload");
        player.getInventory().setItemInMainHand(new ItemStack(Material.IRON_HOE));
        String[] planted = {"wheat[age=7]", "wheat[age=5]", "wheat", "carrots[age=3]", "beetroots[age=1]",
                "cocoa[age=1,facing=east]", "oak_sapling"};
        Block[] blocks = new Block[planted.length];
        for (int i = 0; i < planted.length; i++) {
            blocks[i] = world.getBlockAt(i - 3, 64, 2);
            blocks[i].setBlockData(Bukkit.createBlockData(planted[i]));
        }
        PluginManager events = server.getPluginManager();
        for (int i = 0; i < 4; i++) {
            events.callEvent(new PlayerToggleSneakEvent(player, true));
            events.callEvent(new PlayerToggleSneakEvent(player, false));
        }
        // The ripe and the youngest wheat with the hoe, then the half-grown one with an empty hand
        for (int i : new int[] {0, 2, 1}) {
            if (i == 1) player.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
            events.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, blocks[i], EquipmentSlot.HAND));
        }
        server.dispatchCommand(player, "growthstance toggle");
        server.dispatchCommand(player, "growthstance reload");

        System.out.println("Action bar: " + player.actionBars + "\nChat: " + player.messages);
        System.out.println("Sounds: " + player.sounds + "\nParticles: " + player.particles);
        for (int i = 0; i < planted.length; i++) {
            System.out.println(planted[i] + " -> " + blocks[i].getBlockData().getAsString());
        }
        System.out.println("On the ground: " + world.droppedItems + "\nExperience: " + player.getTotalExperience());
        server.disablePlugin(plugin);
    }
}
