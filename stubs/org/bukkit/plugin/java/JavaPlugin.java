// Stand-in for the Paper API, which no registry here serves.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private Server server;

    private File dataFolder;

    // Called by the server that loads the plugin, before onEnable.
    public final void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");

        if (file.exists())
            return;

        dataFolder.mkdirs();

        try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
            // Without a bundled config.yml this throws NullPointerException; Bukkit throws
            // IllegalArgumentException instead.
            Files.copy(bundled, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
