/*
 * Checks GamePanel's layer ordering and deferred removal under Robolectric, which supplies the
 * application context. The first test expects iteration in ascending layer order (0, 3, 4), and
 * expects an update with a running render loop to hide the dead entity at once while layer 3 keeps
 * it until cleanup. The second test expects removeLater to wait for the panel's monitor.
 */
package com.evbetor.game;

import static org.junit.Assert.*;

import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GamePanelTest {
    /**
     * Stub whose liveness is fixed at creation; update and draw do nothing, so only isAlive
     * affects the panel.
     */
    private static Entity entity(final boolean alive) {
        return new Entity() {
            public boolean update(float elapsed) { return false; }
            public void draw(Canvas canvas) { }
            public boolean isAlive() { return alive; }
        };
    }

    private static List<Object> entities(GamePanel panel) {
        List<Object> list = new ArrayList<>();
        for (Object entity : panel) {
            list.add(entity);
        }
        return list;
    }

    @Test
    public void layersOrderEntitiesAndRemovalWaitsForCleanup() {
        GamePanel panel = new GamePanel(RuntimeEnvironment.getApplication(), null);
        Entity top = entity(true), bottom = entity(true), gone = entity(false);
        panel.addEntity(top, 4);
        panel.addEntity(gone, 3);
        panel.addEntity(bottom, 0);
        assertEquals(Arrays.asList(bottom, gone, top), entities(panel));

        RenderThread loop = new RenderThread(panel);
        loop.setRunning(true);
        // The loop is placed in the private field by reflection, so that updateAll sees a running
        // loop.
        ReflectionHelpers.setField(panel, "renderThread", loop);
        panel.updateAll();
        assertFalse(panel.isUpdating());
        assertEquals(Arrays.asList(bottom, top), entities(panel));
        Map<Integer, List> layers = ReflectionHelpers.getField(panel, "layers");
        assertEquals(1, layers.get(3).size());

        panel.cleanup();
        assertTrue(layers.get(3).isEmpty());
        assertEquals(Arrays.asList(bottom, top), entities(panel));
        panel.stop();
    }

    @Test
    public void renderLoopMarksOnlyOutsideCleanup() throws Exception {
        GamePanel panel = new GamePanel(RuntimeEnvironment.getApplication(), null);
        Entity marked = entity(true);
        panel.addEntity(marked, 0);
        Thread loop = new Thread(() -> panel.removeLater(marked));
        synchronized (panel) { // held as cleanup holds it while it walks and clears the marks
            loop.start();
            // The join waits at most 300 ms, so a thread still alive afterwards shows that
            // removeLater is blocked on the held monitor.
            loop.join(300);
            assertTrue(loop.isAlive());
        }
        loop.join();
        assertTrue(entities(panel).isEmpty());
    }
}
