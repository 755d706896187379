// Stand-in for the Minecraft server API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    private final UUID uniqueId = UUID.randomUUID();
    private final Location location;
    private final PlayerInventory inventory = new PlayerInventory();
    private int totalExperience;
    public final List<String> actionBars = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();

    public Player(Location location) {
        this.location = location;
    }

    public UUID getUniqueId() { return uniqueId; }
    /**
     * This returns the same object on each call; Bukkit returns a new copy, so add() here moves
     * the player.
     */
    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }
    public PlayerInventory getInventory() { return inventory; }
    public int getTotalExperience() { return totalExperience; }
    public void giveExp(int amount) { totalExperience += amount; }
    public void sendActionBar(String message) { actionBars.add(message); }
    public void playSound(Location location, Sound sound, float volume, float pitch) { sounds.add(sound); }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ) {
        // Only the particle type is kept.
        particles.add(particle);
    }
}
