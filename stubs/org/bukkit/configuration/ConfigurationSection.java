// Stand-in for the Paper API, which no registry here serves.
package org.bukkit.configuration;

public interface ConfigurationSection {

    ConfigurationSection getConfigurationSection(String path);

    boolean getBoolean(String path, boolean def);

    double getDouble(String path, double def);

    long getLong(String path, long def);

    int getInt(String path, int def);
}
