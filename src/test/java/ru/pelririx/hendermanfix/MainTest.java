/*
 * Checks startup and shutdown: entities spawned before enable are matched on the first tick, a
 * default config.yml is written, and disabling leaves no scheduled task.
 */
package ru.pelririx.hendermanfix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

final class MainTest extends ServerTest {

    @Test
    void enableWritesConfigAndPicksUpSpawnedEntities() throws Exception {
        var mite = mite(0);
        var man = man(5);
        enable();
        server.tick(1);

        assertSame(mite, man.getTarget());
        assertTrue(config().isFile());
    }

    @Test
    void disableCancelsTimer() throws Exception {
        mite(0);
        man(5);
        enable();
        server.disable();
        assertFalse(server.hasPendingTasks());
    }
}
