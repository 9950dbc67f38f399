/*
 * Gives players a spawn point they can return to: an admin stores their current position with
 * /setspawn, and /spawn teleports a player there after a countdown that is cancelled if they move.
 * The three inner command classes are non-static, so they all read and write the outer fields
 * spawnLocation, delay and messages. onEnable must run before any command, because it fills delay
 * and messages and registers the executors. /masterspawn admin reload re-reads both config files
 * into those same fields, and every player-facing text comes from messages.yml with & colour codes
 * translated.
 */
package me.obnolia.masterspawn;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Instrument;
import org.bukkit.Location;
import org.bukkit.Note;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class MasterSpawn extends JavaPlugin {

    /**
     * Held only in memory and null until /setspawn runs after enable; /spawn checks this null to
     * choose the "not set" reply.
     */
    private Location spawnLocation;
    /**
     * Countdown length in one-second timer runs, read from the delay key of config.yml.
     */
    private int delay;
    private FileConfiguration messages;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Falls back to 3 when the key is absent.
        delay = getConfig().getInt("delay", 3);

        // Load messages.yml
        saveResource("messages.yml", false);
        // saveResource with false leaves an existing messages.yml untouched, so edits made by the
        // admin are what gets loaded here.
        messages = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "messages.yml"));

        getCommand("setspawn").setExecutor(new SetSpawnCommand());
        getCommand("spawn").setExecutor(new SpawnCommand());

        MasterSpawnCommand masterSpawnCommand = new MasterSpawnCommand();
        getCommand("masterspawn").setExecutor(masterSpawnCommand);
        getCommand("masterspawn").setTabCompleter(masterSpawnCommand);
    }

    @Override
    public void onDisable() {
    }

    public class SetSpawnCommand implements CommandExecutor {

        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (player.hasPermission("masterspawn.setspawn")) {
                    // The stored location includes the world and facing, so players arrive looking
                    // the same way the setter did.
                    spawnLocation = player.getLocation();
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', messages.getString("messages.spawnSet")));
                    return true;
                } else {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', messages.getString("messages.noPermission")));
                }
            } else {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messages.getString("messages.notPlayer")));
            }
            // Returning false makes Bukkit also send the command's usage text after the denial or
            // not-player message.
            return false;
        }
    }

    public class SpawnCommand implements CommandExecutor {

        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (player.hasPermission("masterspawn.spawn")) {
                    if (spawnLocation != null) {
                        Location initialLocation = player.getLocation();
                        new BukkitRunnable() {
                            // Copied when the task starts, so a reload mid-countdown does not
                            // change a countdown already running.
                            int counter = delay;

                            @Override
                            public void run() {
                                if (counter > 0) {
                                    // Only position counts, not head rotation; 0.1 blocks in any
                                    // direction, including falling, cancels the teleport.
                                    if (player.getLocation().distance(initialLocation) > 0.1) {
                                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', messages.getString("messages.movementDetected")));
                                        cancel();
                                    } else {
                                        // The message text is used as a format string with the
                                        // remaining seconds as its one argument.
                                        player.sendActionBar(ChatColor.translateAlternateColorCodes('&', String.format(messages.getString("messages.teleporting"), counter)));
                                        // Play a piano note as the countdown tick
                                        player.playNote(player.getLocation(), Instrument.PIANO, Note.natural(1, Note.Tone.A));
                                        counter--;
                                    }
                                } else {
                                    // With delay 3 and no movement, runs at 0s, 1s and 2s show 3,
                                    // 2 and 1, and this branch teleports on the run at 3s. A delay
                                    // of zero or less teleports on the first run.
                                    player.teleport(spawnLocation);
                                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', messages.getString("messages.teleported")));
                                    cancel();
                                }
                            }
                        }.runTaskTimer(MasterSpawn.this, 0L, 20L);
                    } else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', messages.getString("messages.spawnNotSet")));
                    }
                    return true;
                } else {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', messages.getString("messages.noPermission")));
                }
            } else {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messages.getString("messages.notPlayer")));
            }
            return false;
        }
    }

    public class MasterSpawnCommand implements CommandExecutor, TabCompleter {

        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            // Needs at least two arguments, matched case-insensitively; any arguments after the
            // second are ignored.
            if (args.length > 1 && args[0].equalsIgnoreCase("admin") && args[1].equalsIgnoreCase("reload")) {
                if (sender.hasPermission("masterspawn.admin")) {
                    reloadConfig();
                    delay = getConfig().getInt("delay", 3);
                    // Messages are re-read from disk without saveResource, so the file on disk is
                    // what is loaded.
                    messages = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "messages.yml"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messages.getString("messages.configReloaded")));
                    return true;
                } else {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messages.getString("messages.noPermission")));
                }
            }
            return false;
        }

        @Override
        public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
            if (args.length == 1) {
                // Offered whatever the player has typed so far.
                return Collections.singletonList("admin");
            } else if (args.length == 2 && args[0].equalsIgnoreCase("admin")) {
                return Collections.singletonList("reload");
            }
            // Returning null lets Bukkit fall back to suggesting online player names.
            return null;
        }
    }
}
