// Stand-in for Bukkit's JavaPlugin; main stands in for the server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private File dataFolder;

    private final HashMap<String, Command> commands = new HashMap<>();

    private FileConfiguration config;

    public abstract void onEnable();

    public abstract void onDisable();

    public File getDataFolder() {
        return dataFolder;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public void saveDefaultConfig() {
        saveResource("config.yml", false);
    }

    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        try {
            if (replace || !file.exists()) {
                dataFolder.mkdirs();
                Files.write(file.toPath(), getClass().getResourceAsStream("/" + path).readAllBytes());
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Loads only the file, while Bukkit also sets the jar's config.yml as defaults.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    /**
     * Unlike Bukkit, main drives the plugin from standard input: "wait N" runs N ticks, and every
     * other line names a sender and then a /command with arguments, or tab, op, or move x y z.
     */
    public static void main(String[] args) throws Exception {
        Map<String, Object> yml = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.dataFolder = new File(args[0], (String) yml.get("name"));
        ((Map<String, ?>) yml.get("commands")).keySet().forEach(name -> plugin.commands.put(name, new Command()));
        CommandSender.permissions = (Map) yml.get("permissions");
        BukkitRunnable.TASKS.clear();
        Map<String, CommandSender> senders = new HashMap<>();
        senders.computeIfAbsent("console", CommandSender::new).op = true;
        plugin.onEnable();
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String[] w = in.nextLine().split(" ", -1);
            if (w[0].equals("wait")) {
                for (int tick = Integer.parseInt(w[1]); tick > 0; tick--) {
                    for (BukkitRunnable task : BukkitRunnable.TASKS.toArray(new BukkitRunnable[0])) {
                        // A task with delay 1 and period 20 runs on ticks 1, 21 and 41; looping
                        // over an array copy lets run cancel or add tasks.
                        if (--task.ticksLeft <= 0) {
                            task.ticksLeft = task.period;
                            task.run();
                        }
                    }
                }
                continue;
            }
            CommandSender sender = senders.computeIfAbsent(w[0], Player::new);
            int at = w[1].equals("tab") ? 2 : 1;
            String label = w[at].substring(1);
            Command command = plugin.getCommand(label);
            String[] rest = Arrays.copyOfRange(w, at + 1, w.length);
            switch (w[1]) {
                case "op" -> sender.op = true;
                case "move" -> ((Player) sender).location = new Location(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                case "tab" -> sender.sendMessage("tab: " + command.completer.onTabComplete(sender, command, label, rest));
                default -> command.executor.onCommand(sender, command, label, rest);
            }
        }
    }
}
