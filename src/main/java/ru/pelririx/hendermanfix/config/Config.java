/*
 * Loads config.yml into an immutable Settings object, first copying the bundled default file to
 * the data folder when none exists there. Each setting falls back to a default when its key is
 * missing. Settings raises the radius, the check period and the miss limit to at least 1. It also
 * precomputes the squared radius used for distance checks.
 */
package ru.pelririx.hendermanfix.config;

import java.io.File;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class Config {

    public final JavaPlugin plugin;

    /**
     * This stays null until init runs, and the manager reads it on every check.
     */
    public Settings settings;

    public Config(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void init() {
        plugin.saveDefaultConfig();
        // The file is read back from the data folder, so edits made there override the bundled
        // defaults.
        YamlConfiguration config = YamlConfiguration.loadConfiguration(
                new File(plugin.getDataFolder(), "config.yml")
        );

        ConfigurationSection settingsSection = config.getConfigurationSection("settings");

        this.settings = new Settings(
                settingsSection.getBoolean("enable", true),
                settingsSection.getDouble("targetRadius", 64),
                settingsSection.getLong("checkPeriodTicks", 2),
                settingsSection.getInt("maxMissedChecks", 50),
                settingsSection.getBoolean("markEndermitePlayerSpawned", true),
                settingsSection.getBoolean("forceAI", true),
                settingsSection.getBoolean("forceAware", true)
        );
    }

    public static final class Settings {

        public final boolean enable;

        public final double targetRadius;

        public final double targetRadiusSquared;

        public final long checkPeriodTicks;

        public final int maxMissedChecks;

        public final boolean markEndermitePlayerSpawned;

        public final boolean forceAI;

        public final boolean forceAware;

        private Settings(boolean enable, double targetRadius, long checkPeriodTicks, int maxMissedChecks, boolean markEndermitePlayerSpawned, boolean forceAI, boolean forceAware) {
            this.enable = enable;
            // Values below 1 are raised to 1, so a radius of 0.5 becomes 1 with a squared radius
            // of 1. The default of 64 gives 4096.
            this.targetRadius = Math.max(1, targetRadius);
            this.targetRadiusSquared = this.targetRadius * this.targetRadius;
            // The timer period is clamped, so the repeating task runs at least once per tick and
            // never with a zero or negative period.
            this.checkPeriodTicks = Math.max(1, checkPeriodTicks);
            // With a minimum of 1, a single failed check is enough to drop an enderman.
            this.maxMissedChecks = Math.max(1, maxMissedChecks);
            this.markEndermitePlayerSpawned = markEndermitePlayerSpawned;
            this.forceAI = forceAI;
            this.forceAware = forceAware;
        }
    }
}
