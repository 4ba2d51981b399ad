/*
 * Surface view that holds entities in integer-keyed layers and drives them from a RenderThread.
 * Each frame the thread calls update, draws, then calls updateAll, which marks dead entities in
 * pendingRemoval. Marked entities are skipped by iteration at once and are physically removed by
 * cleanup, which reposts itself through UpdateHandler every second. surfaceCreated starts the
 * thread and the first cleanup, and stop cancels the pending cleanups and ends the thread.
 */
package com.evbetor.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GamePanel extends SurfaceView implements SurfaceHolder.Callback, Iterable<Entity> {
    SurfaceHolder holder;

    private RenderThread renderThread;
    /**
     * TreeMap keeps the layer keys ascending, so lower layers are iterated and drawn first and
     * appear underneath.
     */
    private TreeMap<Integer, List<Entity>> layers;
    /**
     * Holds entities marked dead that are still in their layer lists. Every method that touches it
     * here is synchronized, except snapshot, which reaches it only through the synchronized
     * iterator.
     */
    private List<Entity> pendingRemoval;

    private boolean updating;
    void update(float elapsed) {
        for (Entity entity : this) {
            entity.update(elapsed);
        }
    }
    void drawEntities(Canvas canvas) {
        for (Entity entity : this) {
            entity.draw(canvas);
        }
    }

    /**
     * An entity is only marked here when isAlive returns false. Removal waits for cleanup. If the
     * render thread stops midway, the method returns at once and updating stays true.
     */
    final void updateAll() {
        updating = true;
        for (Entity entity : this) {
            if (!entity.isAlive())
                removeLater(entity);
            if (!renderThread.running) return;
        }
        updating = false;
    }

    private Handler handler;
    /**
     * Removal goes through each list's own iterator, so nothing else changes the list while it is
     * being walked. The method shares the panel lock with iterator, removeLater and addEntity.
     */
    final synchronized void cleanup() {
        for (Map.Entry<Integer, List<Entity>> layer : layers.entrySet()) {
            List<Entity> entities = layer.getValue();
            for (Iterator<Entity> entityIter = entities.iterator(); entityIter.hasNext();) {
                Entity entity = entityIter.next();
                if (pendingRemoval.contains(entity)) {
                    entityIter.remove();
                }
            }
        }
        pendingRemoval.clear();
        // Reschedules itself: message 0 reaches UpdateHandler, which calls cleanup again, so
        // removal repeats about once a second until stop clears the queue.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    public void stop() {
        // Clearing all messages breaks the cleanup cycle; surfaceCreated starts it again.
        handler.removeCallbacksAndMessages(null);
        renderThread.setRunning(false);
    }

    public synchronized void removeLater(Entity entity) {
        pendingRemoval.add(entity);
    }
    /**
     * A layer list is created on first use. Adding the same entity twice makes it appear twice.
     */
    public synchronized void addEntity(Entity entity, int layer) {
        List<Entity> entities = layers.get(layer);
        if (entities == null) {
            entities = new ArrayList<Entity>();
            layers.put(layer, entities);
        }
        entities.add(entity);
    }
    public boolean isUpdating() { return updating; }

    public Bitmap snapshot() {
        // Draws every live entity onto a new bitmap the size of the view, on the calling thread
        // and without locking the surface.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        this.drawEntities(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public synchronized Iterator<Entity> iterator() {
        // Builds a copy of the live entities under the lock, so callers can loop over it while
        // other threads add or mark entities. Entities added later are seen on the next call.
        ArrayList<Entity> entities = new ArrayList<Entity>();
        for (Iterator<Map.Entry<Integer, List<Entity>>> entityLayers = layers.entrySet().iterator();
                entityLayers.hasNext();) {
            Map.Entry<Integer, List<Entity>> layer = entityLayers.next();
            for (Iterator<Entity> entityIter = layer.getValue().iterator(); entityIter.hasNext();) {
                Entity entity = entityIter.next();
                if (!pendingRemoval.contains(entity))
                    entities.add(entity);
            }
        }
        return entities.iterator();
    }
    public GamePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);
        layers = new TreeMap<Integer, List<Entity>>();
        pendingRemoval = new ArrayList<Entity>();
        updating = false;
        handler = new UpdateHandler(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new thread is made on each surface creation, because a Java Thread can be started only
        // once.
        renderThread = new RenderThread(this);
        renderThread.setRunning(true);
        renderThread.start();

        // This first call starts the once-a-second cleanup cycle.
        cleanup();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }
}
