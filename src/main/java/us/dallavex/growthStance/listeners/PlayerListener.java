package us.dallavex.growthStance.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.EquipmentSlot;

import us.dallavex.growthStance.GrowthStance;

/**
 * Hands crouching and main-hand right-clicks on blocks to the CropManager, which decides the rest.
 */
public class PlayerListener implements Listener {
    private final GrowthStance plugin;

    public PlayerListener(GrowthStance plugin) {
        this.plugin = plugin;
    }

    /**
     * Only starting to sneak grows crops; standing up does nothing.
     */
    @EventHandler
    public void onSneak(PlayerToggleSneakEvent event) {
        if (event.isSneaking()) {
            plugin.getCropManager().handleCrouch(event.getPlayer());
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK && event.getHand() == EquipmentSlot.HAND
                && event.getClickedBlock() != null) {
            plugin.getCropManager().harvestCropsWithHoe(event.getPlayer(), event.getClickedBlock());
        }
    }
}
