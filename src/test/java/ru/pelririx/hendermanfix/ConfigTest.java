/*
 * Checks config.yml settings against the plugin's effect after a few ticks: switched off, it marks
 * and targets nothing; with its switches off and a zero radius and period, it still targets.
 */
package ru.pelririx.hendermanfix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

final class ConfigTest extends ServerTest {

    @Test
    void disabledTracksNothing() throws Exception {
        var early = mite(0);
        enable("enable: false");
        var mite = mite(1);
        var man = man(5);
        server.tick(3);

        assertNull(man.getTarget());
        assertFalse(early.playerSpawned || mite.playerSpawned);
    }

    @Test
    void switchesOffAndZeroesActAsOne() throws Exception {
        enable("markEndermitePlayerSpawned: false", "forceAI: false", "forceAware: false", "targetRadius: 0",
                "checkPeriodTicks: 0");
        var mite = mite(0);
        var man = man(1);
        man.ai = man.aware = false;
        server.tick(1);
        // Clearing the target means the next assertion passes only if the following tick sets it
        // again.
        man.setTarget(null);
        server.tick(1);

        assertSame(mite, man.getTarget());
        assertFalse(man.ai || man.aware || mite.playerSpawned);
    }
}
