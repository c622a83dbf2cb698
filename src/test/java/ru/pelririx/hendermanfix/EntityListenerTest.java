/*
 * Checks that a death untracks an entity only when no listener cancels it: the enderman's death is
 * cancelled at LOW priority, and the endermite's goes through.
 */
package ru.pelririx.hendermanfix;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDeathEvent;
import org.junit.jupiter.api.Test;

final class EntityListenerTest extends ServerTest {

    @Test
    void deathUntracksUnlessCancelled() throws Exception {
        var mite = mite(0);
        var man = man(5);
        enable();
        server.registerEvents(new Listener() {
            @EventHandler(priority = EventPriority.LOW)
            public void onDeath(EntityDeathEvent event) {
                event.setCancelled(event.getEntity() == man);
            }
        }, null);
        server.kill(man);
        // Switched off by hand, so the assertion below needs the plugin to switch them back on
        // during the tick after the cancelled death.
        man.ai = man.aware = false;
        server.tick(1);
        assertTrue(man.ai && man.aware);

        server.kill(mite);
        server.tick(2);
        assertFalse(server.hasPendingTasks());
    }
}
