/*
 * Checks how endermen are matched to endermites as they spawn, die and are rechecked by the
 * repeating task, which runs on a one-tick period in the second test.
 */
package ru.pelririx.hendermanfix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

final class EndermanTargetManagerTest extends ServerTest {

    @Test
    void joiningEndermitesAndEndermenAreMatched() throws Exception {
        enable();
        var early = man(5);
        var mite = mite(0);
        assertTrue(mite.playerSpawned);
        mite.playerSpawned = false;
        server.tick(1);
        var late = man(-5);
        server.tick(2);

        assertSame(mite, early.getTarget());
        assertSame(mite, late.getTarget());
        assertTrue(mite.playerSpawned);
    }

    @Test
    void timerPicksNearestInRangeAndDropsAfterMissesInARow() throws Exception {
        enable("checkPeriodTicks: 1", "maxMissedChecks: 3");
        var man = man(0);
        // Neither this nether mite nor the one at 65 may be chosen.
        server.spawn("endermite", "nether", 0, 0, 0);
        mite(65);
        var far = mite(30);
        var near = mite(-20);
        server.tick(2);
        assertSame(near, man.getTarget());

        server.kill(near);
        server.kill(far);
        server.tick(2);
        var back = mite(10);
        server.tick(1);
        server.kill(back);
        server.tick(2);
        // The test expects finding back to reset the misses: after its death, two checks leave the
        // task scheduled, and the third miss in a row, with maxMissedChecks 3, removes it.
        assertTrue(server.hasPendingTasks());
        server.tick(1);
        assertFalse(server.hasPendingTasks());
    }
}
