/*
 * Wires the plugin up on enable: it loads settings, builds the targeting manager, registers the
 * entity listener, then scans entities already in the worlds.
 */
package ru.pelririx.hendermanfix;

import org.bukkit.plugin.java.JavaPlugin;

import ru.pelririx.hendermanfix.config.Config;
import ru.pelririx.hendermanfix.listeners.EntityListener;
import ru.pelririx.hendermanfix.managers.EndermanTargetManager;

public final class Main extends JavaPlugin {

    private EndermanTargetManager targetManager;

    @Override
    public void onEnable() {
        Config config = new Config(this);
        config.init();

        targetManager = new EndermanTargetManager(this, config);
        getServer().getPluginManager().registerEvents(new EntityListener(targetManager), this);
        targetManager.loadAlreadySpawnedEntities();
    }

    @Override
    public void onDisable() {
        // This is null if onEnable failed before the manager was built.
        if (targetManager != null) {
            targetManager.shutdown();
        }
    }
}
