/*
 * Plays whole games end to end: start taps a button on the real menu and builds the game from the
 * intent it sends, and createSurface plays Android's part so the panel's render loop runs on its
 * own thread. Timers and spawns run on the main looper, advanced by idleFor, but collisions are
 * checked by the render loop in real time, so waitForResult polls and drag retries until the loop
 * has done its part. Sprites are read from the scene's private balls list, copied first because
 * the loop may change it. The music resource is registered before each test and the render loop is
 * stopped after.
 */
package com.evbetor.dotdot;

import static com.evbetor.dotdot.MenuTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.evbetor.dotdot.sprite.DirectedSprite;
import com.evbetor.dotdot.sprite.bounce.BounceSprite;
import com.evbetor.dotdot.sprite.bounce.RandomSprite;
import com.evbetor.dotdot.sprite.straight.RingSprite;
import com.evbetor.game.GamePanel;
import com.evbetor.util.SoundManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private ActivityController<DotDot> controller;
    private DotDot game;
    private GamePanel panel;
    private GameScene scene;
    private Player player;

    @Before
    public void registerMusic() {
        // The shadow media player has to have this resource registered, with a 1000 ms duration
        // and no preparation delay, before the game can load its background music.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.evbetor.dotdot/" + R.raw.game_bg_music),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void stopRenderLoop() {
        // The render thread exists only once a surface was created, so stop runs only then.
        if (ReflectionHelpers.getField(panel, "renderThread") != null) {
            panel.stop();
        }
    }

    /** Starts the game from the menu's button, as a person does. */
    private void start(String button) {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        // A fresh menu opens the guide first, as MenuTest shows; that intent is taken off so the
        // next one is the game's.
        shadowOf(menu).getNextStartedActivity(); // the first start's guide
        tap(menu.getWindow().getDecorView(), button);
        // setup() takes the game through create, start and resume, as the menu's intent starts it.
        controller = Robolectric.buildActivity(DotDot.class, shadowOf(menu).getNextStartedActivity()).setup();
        game = controller.get();
        panel = game.findViewById(R.id.game_panel);
        scene = ReflectionHelpers.getField(game, "scene");
        player = scene.getPlayer();
    }

    /** Plays Android's part: the surface is created, which starts the render loop. */
    private void createSurface() {
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(panel)).getFakeSurfaceHolder();
        // The callbacks are walked over a copy, so a callback that changes the holder's list does
        // not break the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private List<DirectedSprite> balls() {
        // A copy, so the render thread's changes to the list cannot disturb a caller's iteration.
        return new ArrayList<DirectedSprite>((List) ReflectionHelpers.getField(scene, "balls"));
    }

    private int count(Class<?> kind) {
        int n = 0;
        for (DirectedSprite ball : balls()) {
            // The class is compared exactly, so a subclass counts only under its own class.
            n += ball.getClass() == kind ? 1 : 0;
        }
        return n;
    }

    private static boolean played(int sound) {
        SoundPool pool = ReflectionHelpers.getStaticField(SoundManager.class, "pool");
        return shadowOf(pool).wasResourcePlayed(sound);
    }

    private MediaPlayer music() {
        return ReflectionHelpers.getField(game, "music");
    }

    /** Puts the sprite on the player, where the render loop's check meets it. */
    private void meetPlayer(DirectedSprite sprite) {
        // Speed 0 keeps the sprite on the player until the loop's collision check runs, instead of
        // letting it drift off in between.
        sprite.setSpeed(0);
        sprite.centerX = player.centerX;
        sprite.centerY = player.centerY;
    }

    /** Waits for the game to end; the loop's own move can undo a placing, so the sprites are put back. */
    private Intent waitForResult(DirectedSprite... sprites) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, before the test fails.
        for (int i = 0; i < 500; i++) {
            for (DirectedSprite sprite : sprites) {
                meetPlayer(sprite);
            }
            Intent next = shadowOf(game).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the game did not end");
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** One-finger drag; the panel drops touches while its loop checks entities, so it is retried. */
    private void drag(float fromX, float fromY, float toX, float toY, float expectX, float expectY) {
        for (int tries = 0; tries < 1000; tries++) {
            // Each try puts the player back at the start point, because a dropped touch leaves it
            // wherever the last try ended.
            player.centerX = fromX;
            player.centerY = fromY;
            touch(MotionEvent.ACTION_DOWN, fromX, fromY);
            touch(MotionEvent.ACTION_MOVE, toX, toY);
            // Exact float equality works because the expected positions are given as exact values,
            // such as 130, 120 or the clamped radius.
            if (player.centerX == expectX && player.centerY == expectY) {
                return;
            }
        }
        fail("drag to " + toX + "," + toY + " ended at " + player.centerX + "," + player.centerY);
    }

    @Test
    public void classicPlaysUntilRingMeetsPlayer() throws Exception {
        start("Classic");
        // In Classic the countdown counts up from 0 each second, and at the end it becomes the
        // result's score.
        assertEquals(0, scene.getCountdown());
        idleFor(1000);
        assertEquals(1, scene.getCountdown());
        // Two rings after one second and four after 1.8 s: two more in 800 ms, the spawn delay at
        // difficulty 0 that GameRulesTest checks.
        assertEquals(2, count(RingSprite.class));
        idleFor(800);
        assertEquals(4, count(RingSprite.class));

        createSurface();
        drag(100, 100, 130, 120, 130, 120);
        // Dragging 500 px to the left clamps the player at x = radius, its left limit.
        drag(100, 100, -400, 100, player.radius, 100);

        Intent result = waitForResult(balls().get(0));
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("mode", -1));
        // The score sent is the countdown as the game ended.
        assertEquals(scene.getCountdown(), result.getIntExtra("score", -1));
        assertEquals(game.getResources().getConfiguration().orientation, result.getIntExtra("orientation", -1));
        byte[] shot = result.getByteArrayExtra("screenshot");
        // The screenshot is a JPEG of the whole panel, so its decoded width is the panel's.
        assertEquals(panel.getWidth(), BitmapFactory.decodeByteArray(shot, 0, shot.length).getWidth());
        assertTrue(played(R.raw.gameover));
    }

    @Test
    public void surviveClearsOnYellowAndEndsOnPurple() throws Exception {
        start("Survive");
        // Survive opens with one RandomSprite, and a BounceSprite arrives after one second.
        assertEquals(1, count(RandomSprite.class));
        idleFor(1000);
        assertEquals(1, count(BounceSprite.class));

        // The first ball is the yellow one meant here; meeting it clears every ball from the scene
        // at once.
        DirectedSprite yellow = balls().get(0);
        meetPlayer(yellow);
        assertFalse(yellow.isAlive());
        assertTrue(balls().isEmpty());
        int particles = 0;
        // The panel can be iterated over its entities, which is how the particles left after the
        // clear are counted.
        for (Object entity : panel) {
            particles += entity instanceof Particle ? 1 : 0;
        }
        assertEquals(2, particles);
        // The clear moves the game to round 1 and plays the difficulty sound.
        assertEquals(1, scene.getRound());
        assertTrue(played(R.raw.difficulty));
        idleFor(1000);
        assertEquals(1, count(RandomSprite.class));

        createSurface();
        List<DirectedSprite> purple = new ArrayList<DirectedSprite>();
        // Only the purple bounce sprites end the game, so just they are held on the player.
        for (DirectedSprite ball : balls()) {
            if (ball.getClass() == BounceSprite.class) {
                purple.add(ball);
            }
        }
        Intent result = waitForResult(purple.toArray(new DirectedSprite[0]));
        assertEquals(1, result.getIntExtra("mode", -1));
        // After one cleared round the score sent is the countdown plus 8.
        assertEquals(scene.getCountdown() + 2 * 2 * 2, result.getIntExtra("score", -1));
    }

    @Test
    public void pauseStopsAndResumeGoesOn() throws Exception {
        start("Classic");
        createSurface();
        // Invalid-state media calls are emulated as on a device rather than passed over silently.
        shadowOf(music()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        assertTrue(music().isPlaying());
        idleFor(1000);
        Thread loop = ReflectionHelpers.getField(panel, "renderThread");

        // Pausing must end the render thread within two seconds and pause the music.
        controller.pause();
        loop.join(2000);
        assertFalse(loop.isAlive());
        assertFalse(music().isPlaying());
        int spawned = balls().size();
        // Three seconds of looper time change nothing while paused: the countdown stays at 1 and
        // no ball spawns.
        idleFor(3000);
        assertEquals(1, scene.getCountdown());
        assertEquals(spawned, balls().size());

        // Resuming restarts the music, the countdown goes on from 1 to 2, and spawning resumes.
        controller.resume();
        assertTrue(music().isPlaying());
        idleFor(1000);
        assertEquals(2, scene.getCountdown());
        assertTrue(balls().size() > spawned);

        // After a full stop and restart the surface has to be created again; the game keeps its
        // count, reaching 3, and can still end.
        controller.pause().stop();
        controller.restart().resume();
        createSurface();
        assertTrue(music().isPlaying());
        idleFor(1000);
        assertEquals(3, scene.getCountdown());
        assertEquals(ResultActivity.class.getName(), waitForResult(balls().get(0)).getComponent().getClassName());
    }
}
