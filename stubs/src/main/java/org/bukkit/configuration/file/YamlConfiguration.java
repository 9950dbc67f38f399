// Stand-in for Bukkit's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

    public static FileConfiguration loadConfiguration(File file) {
        try {
            return new FileConfiguration(new Yaml().load(Files.readString(file.toPath())));
        } catch (IOException e) {
            // Bukkit logs the error and returns an empty config instead.
            throw new RuntimeException(e);
        }
    }
}
