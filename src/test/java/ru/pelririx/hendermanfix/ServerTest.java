/*
 * Base for the plugin tests: each test gets a fresh temporary folder, a StandinServer created on
 * first use inside it, and helpers that spawn endermen or endermites along the x axis of one
 * world.
 */
package ru.pelririx.hendermanfix;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.io.TempDir;

import standin.StandinServer;
import standin.StandinServer.StandinEntity;

abstract class ServerTest {

    @TempDir
    File dir;

    StandinServer server;

    // Writes any settings given into config.yml first.
    void enable(String... settings) throws Exception {
        if (settings.length > 0) {
            config().getParentFile().mkdirs();
            // For example, enable("enable: false") writes settings: {enable: false}, so each
            // argument must be one YAML flow-mapping entry.
            Files.writeString(config().toPath(), "settings: {" + String.join(", ", settings) + "}");
        }
        server().enable();
    }

    File config() {
        return new File(dir, "plugins/hendermanfix/config.yml");
    }

    StandinServer server() {
        return server == null ? server = new StandinServer(dir) : server;
    }

    StandinEntity mite(double x) {
        return server().spawn("endermite", "world", x, 0, 0);
    }

    StandinEntity man(double x) {
        return server().spawn("enderman", "world", x, 0, 0);
    }
}
