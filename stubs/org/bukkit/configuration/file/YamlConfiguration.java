// Stand-in for the Paper API, which no registry here serves.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration implements ConfigurationSection {

    /**
     * Getters use whole keys; Bukkit follows dotted paths.
     */
    private final Map<?, ?> values;

    private YamlConfiguration(Map<?, ?> values) {
        this.values = values;
    }

    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = new FileReader(file)) {
            // Malformed YAML throws here; Bukkit logs it and gives an empty configuration.
            return new YamlConfiguration(new Yaml().load(reader) instanceof Map<?, ?> map ? map : Map.of());
        } catch (IOException e) {
            // A missing or unreadable file gives an empty configuration.
            return new YamlConfiguration(Map.of());
        }
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return values.get(path) instanceof Map<?, ?> map ? new YamlConfiguration(map) : null;
    }

    public boolean getBoolean(String path, boolean def) {
        return values.get(path) instanceof Boolean value ? value : def;
    }

    public double getDouble(String path, double def) {
        return values.get(path) instanceof Number value ? value.doubleValue() : def;
    }

    public long getLong(String path, long def) {
        return values.get(path) instanceof Number value ? value.longValue() : def;
    }

    public int getInt(String path, int def) {
        return values.get(path) instanceof Number value ? value.intValue() : def;
    }
}
