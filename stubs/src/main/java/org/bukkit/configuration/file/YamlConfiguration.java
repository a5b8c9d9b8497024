// Stand-in for Bukkit's YamlConfiguration: reads a YAML file through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            Map<String, Object> values = new Yaml().load(in);
            if (values != null) {
                config.values.putAll(values);
            }
        } catch (IOException e) {
            // Bukkit logs read failures and returns an empty configuration; this stub throws.
            throw new UncheckedIOException(e);
        }
        return config;
    }
}
