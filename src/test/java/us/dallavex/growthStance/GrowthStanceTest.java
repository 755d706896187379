/*
 * Drives the plug-in end to end. start loads it into a fresh test Server under a temporary folder.
 * Each test then places blocks, fires sneak or right-click events or dispatches commands, and
 * checks block state strings, dropped items and what the Player recorded. Settings change by
 * rewriting config.yml and then sending /growthstance reload, so the order is load, edit, reload,
 * act.
 */
package us.dallavex.growthStance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test runs in a fresh stand-in server with the plug-in loaded through its plugin.yml, growth-chance
 * 1.0, and a player at 0, 64, 0 with growthstance.use and a hoe.
 */
class GrowthStanceTest {
    @TempDir
    File folder;
    Server server;
    GrowthStance plugin;
    final World world = new World();
    /**
     * Reach in these tests is measured from here: blocks 10 away on x or z, and up to 2 above or
     * below, are expected to grow, while blocks 11 away or 3 above are not.
     */
    final Player player = new Player(new Location(world, 0, 64, 0));

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        // config.yml is in place once loading finishes, which editConfig needs because it reads
        // the file first.
        plugin = (GrowthStance) server.loadPlugin();
        player.addPermission("growthstance.use");
        player.getInventory().setItemInMainHand(new ItemStack(Material.IRON_HOE));
        // The regex .* takes only the rest of that line, since it does not match line breaks; with
        // a chance of 1.0, every crop in reach is expected to grow on each crouch.
        editConfig("growth-chance: .*", "growth-chance: 1.0");
    }

    /** Rewrites config.yml on disk, each regex to the replacement after it. */
    void writeConfig(String... edits) throws IOException {
        Path file = new File(plugin.getDataFolder(), "config.yml").toPath();
        String text = Files.readString(file);
        // Edits come in pattern and replacement pairs; an odd count throws
        // ArrayIndexOutOfBoundsException at the last pattern.
        for (int i = 0; i < edits.length; i += 2) {
            text = text.replaceAll(edits[i], edits[i + 1]);
        }
        Files.writeString(file, text);
    }

    /** Rewrites config.yml, then types /growthstance reload at the console. */
    void editConfig(String... edits) throws IOException {
        writeConfig(edits);
        // The console passes every permission check, so this reload always runs; writeConfig alone
        // leaves the running settings as they were.
        server.dispatchCommand(server.getConsoleSender(), "growthstance reload");
    }

    Block place(int x, int y, int z, String data) {
        // getBlockAt gives the same Block for the same coordinates, so the returned block shows
        // later changes; a bare name such as wheat starts at age 0.
        Block block = world.getBlockAt(x, y, z);
        block.setBlockData(Bukkit.createBlockData(data));
        return block;
    }

    void sneak(Player who, boolean sneaking) {
        server.getPluginManager().callEvent(new PlayerToggleSneakEvent(who, sneaking));
    }

    void rightClick(Block block) {
        server.getPluginManager().callEvent(
                new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block, EquipmentSlot.HAND));
    }

    static String states(Block... blocks) {
        return Arrays.stream(blocks).map(block -> block.getBlockData().getAsString()).collect(Collectors.joining(" "));
    }

    @Test
    void startsWithItsConfigCommandAndListener() {
        // This proves that loading wrote the default config and set the executor, and the wheat
        // going from age 0 to 1 proves the sneak listener is registered.
        assertTrue(new File(folder, "plugins/GrowthStance/config.yml").isFile());
        assertInstanceOf(CommandHandler.class, plugin.getCommand("growthstance").getExecutor());
        Block wheat = place(1, 64, 0, "wheat");
        sneak(player, true);
        assertEquals("wheat[age=1]", states(wheat));
    }

    @Test
    void crouchGrowsEachCropInReachByOneAge() {
        Block[] grow = {place(1, 64, 0, "wheat"), place(10, 62, -10, "carrots[age=6]"),
                place(-10, 66, 10, "cocoa[facing=west]"), place(0, 65, 3, "oak_sapling")};
        // The beetroots are already at their maximum age of 3, the second wheat is 11 blocks out,
        // and the third wheat is 3 above the player.
        Block[] stay = {place(2, 64, 0, "beetroots[age=3]"), place(11, 64, 0, "wheat"), place(0, 67, 0, "wheat")};
        sneak(player, true);
        assertEquals("wheat[age=1] carrots[age=7] cocoa[age=1,facing=west] oak_sapling[stage=1]", states(grow));
        assertEquals("beetroots[age=3] wheat[age=0] wheat[age=0]", states(stay));
        // The whole crouch gives one action bar and one sound, with four particles, one per grown
        // crop.
        assertEquals(List.of("§a§lGROWTH §8| §e4 crops"), player.actionBars);
        assertEquals(List.of(Sound.BLOCK_NOTE_BLOCK_HARP), player.sounds);
        assertEquals(4, player.particles.size());
    }

    @Test
    void nothingGrowsOnStandingUpWithoutPermissionOrForADisabledCrop() throws IOException {
        Block wheat = place(1, 64, 0, "wheat");
        Block carrots = place(2, 64, 0, "carrots");
        // Each of these three steps is expected to grow nothing: standing up, a crouch by a player
        // without growthstance.use, and a crouch with wheat disabled. Had an earlier sneak grown
        // anything, the carrots would end above age 1.
        sneak(player, false);
        sneak(new Player(new Location(world, 0, 64, 0)), true);
        editConfig("wheat: true", "wheat: false");
        sneak(player, true);
        assertEquals("wheat[age=0] carrots[age=1]", states(wheat, carrots));
    }

    @Test
    void hoeHarvestsRipeWheatAndReplantsIt() {
        Block wheat = place(1, 64, 0, "wheat[age=7]");
        rightClick(wheat);
        assertEquals("wheat[age=0]", states(wheat));
        // Ripe wheat drops 1 WHEAT and 3 WHEAT_SEEDS, so finding 2 seeds means one is expected to
        // go back into the replanted crop.
        assertEquals("[1 WHEAT, 2 WHEAT_SEEDS]", world.droppedItems.toString());
        assertEquals(1, player.getTotalExperience());
        assertEquals(List.of("§a§lGROWTH §8| §6Harvested"), player.actionBars);
    }

    @Test
    void harvestSkipsUnripeNonCropsAndEmptyHandsKeepsCocoaFacingOrLeavesAir() throws IOException {
        Block unripe = place(1, 64, 0, "wheat[age=6]");
        // Cocoa's maximum age is 2, so this pod counts as ripe, and replanting keeps its facing.
        Block cocoa = place(4, 64, 0, "cocoa[age=2,facing=east]");
        Block ripe = place(5, 64, 0, "wheat[age=7]");
        // Only the unripe wheat and the cocoa are expected to send an action bar; the sapling and
        // the dirt are ignored silently.
        for (Block block : new Block[] {unripe, place(2, 64, 0, "oak_sapling"), place(3, 64, 0, "dirt"), cocoa}) {
            rightClick(block);
        }
        player.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
        rightClick(ripe);
        assertEquals("wheat[age=6] cocoa[age=0,facing=east] wheat[age=7]", states(unripe, cocoa, ripe));
        assertEquals(List.of("§7§lGROWTH §8| §7Not grown", "§a§lGROWTH §8| §6Harvested", "§c§lGROWTH §8| §cNeed hoe"),
                player.actionBars);

        editConfig("auto-replant: true", "auto-replant: false");
        player.getInventory().setItemInMainHand(new ItemStack(Material.WOODEN_HOE));
        rightClick(ripe);
        // With auto-replant off, the harvested block becomes air, and a wooden hoe works like the
        // iron one.
        assertEquals("air", states(ripe));
        // The list covers the whole test: 3 COCOA_BEANS from the cocoa, then 1 WHEAT and all 3
        // WHEAT_SEEDS, against 2 seeds when the wheat was replanted.
        assertEquals("[3 COCOA_BEANS, 1 WHEAT, 3 WHEAT_SEEDS]", world.droppedItems.toString());
    }

    @Test
    void toggleTurnsGrowthOffAndOnForThatPlayerOnly() {
        Block wheat = place(1, 64, 0, "wheat");
        Player other = new Player(new Location(world, 0, 64, 0));
        other.addPermission("growthstance.use");
        // The first toggle turns growth off, so only the other player's crouch takes the wheat to
        // age 1; toggling again lets this player's crouch take it to age 2.
        server.dispatchCommand(player, "growthstance toggle");
        sneak(player, true);
        sneak(other, true);
        assertEquals("wheat[age=1]", states(wheat));
        server.dispatchCommand(player, "growthstance toggle");
        sneak(player, true);
        assertEquals("wheat[age=2]", states(wheat));
        assertEquals(List.of("§c§lGROWTH §8| §cGrowth off", "§a§lGROWTH §8| §aGrowth on"), player.messages);
    }

    @Test
    void reloadAppliesEditedSettingsToTheNextCrouch() throws IOException {
        Block[] blocks = {place(2, 64, 0, "wheat"), place(3, 64, 0, "wheat"), place(1, 64, 1, "potatoes")};
        // Radius 2 keeps only the wheat 2 blocks away in reach, potatoes: false stops the potatoes
        // beside the player, and %count% becomes 1.
        writeConfig("radius: .*", "radius: 2", "potatoes: true", "potatoes: false", "type: .*", "type: flame",
                "growing: .*", "growing: \"&b%count% grown\"");
        player.addPermission("growthstance.reload");
        server.dispatchCommand(player, "growthstance reload");
        sneak(player, true);
        assertEquals("wheat[age=1] wheat[age=0] potatoes[age=0]", states(blocks));
        assertEquals(List.of("§b1 grown"), player.actionBars);
        assertEquals(List.of(Particle.FLAME), player.particles);
        assertEquals(List.of("§a§lGROWTH §8| §aConfig reloaded"), player.messages);
    }

    @Test
    void refusesConsoleToggleReloadWithoutPermissionAndUnknownWords() throws IOException {
        CommandSender console = server.getConsoleSender();
        server.dispatchCommand(console, "growthstance toggle");
        // The console already got the reply of the reload in start, so only its last message is
        // checked.
        assertEquals("§c§lGROWTH §8| §cOnly players can do that", console.messages.get(console.messages.size() - 1));

        // The chance is written as 0.0, but the player's reload is refused for lack of permission,
        // so the chance stays 1.0 and the wheat still grows.
        writeConfig("growth-chance: .*", "growth-chance: 0.0");
        server.dispatchCommand(player, "growthstance reload");
        // grow is not a subcommand, so this sends both usage lines.
        server.dispatchCommand(player, "growthstance grow");
        Block wheat = place(1, 64, 0, "wheat");
        sneak(player, true);
        assertEquals("wheat[age=1]", states(wheat));
        assertEquals(List.of("§c§lGROWTH §8| §cNo permission", "§e/growthstance toggle §7- turn crouch growth on or off",
                "§e/growthstance reload §7- reload config.yml"), player.messages);
    }

    @Test
    void settingsAreClampedCheckedAndMapped() throws IOException {
        // The same ConfigManager is read after each reload, so reload updates it in place.
        ConfigManager config = plugin.getConfigManager();
        // With carrots renamed to the unknown key carot, 18 enabled crops are expected; a chance
        // of 5 clamps to 1.0, and spell maps to WITCH.
        editConfig("growth-chance: .*", "growth-chance: 5", "carrots: true", "carot: true", "type: .*", "type: spell");
        assertEquals(1.0, config.getGrowthChance());
        assertEquals(18, config.getEnabledCrops().size());
        assertEquals(Particle.WITCH, config.getParticleType());
        editConfig("growth-chance: .*", "growth-chance: -1", "type: .*", "type: villager_happy");
        assertEquals(0.0, config.getGrowthChance());
        assertEquals(Particle.HAPPY_VILLAGER, config.getParticleType());
        // An unknown particle name such as sparkles is expected to leave HAPPY_VILLAGER.
        editConfig("type: .*", "type: sparkles");
        assertEquals(Particle.HAPPY_VILLAGER, config.getParticleType());
    }
}
