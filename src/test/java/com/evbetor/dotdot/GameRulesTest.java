/*
 * Checks single game rules one at a time: createGame builds a Classic game with sound off and
 * reaches its scene and player through reflection, so each test can place sprites by hand instead
 * of playing. The at and onPlayer helpers set a sprite's centre and heading directly, and idleFor
 * advances the paused main looper so countdowns and timers run without real waiting. Calling a
 * sprite's isAlive is what lets it meet the player or leave the screen here, so several tests call
 * it only for that effect.
 */
package com.evbetor.dotdot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.evbetor.dotdot.sprite.DirectedSprite;
import com.evbetor.dotdot.sprite.bounce.BounceSprite;
import com.evbetor.dotdot.sprite.straight.BonusSprite;
import com.evbetor.dotdot.sprite.straight.ResetSprite;
import com.evbetor.dotdot.sprite.straight.RingSprite;
import com.evbetor.dotdot.sprite.straight.SlowSprite;
import com.evbetor.dotdot.sprite.straight.SpriteSpawner;
import com.evbetor.game.GamePanel;
import com.evbetor.util.ScreenUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    private static final double EPSILON = 1e-6;
    private DotDot game;
    private GameScene scene;
    private Player player;

    @Before
    public void createGame() {
        // Sound is switched off before the activity is built; as MenuTest shows, a game started
        // with sound off creates no music player.
        RuntimeEnvironment.getApplication().getSharedPreferences("global", 0).edit().putBoolean("sound", false).commit();
        // Mode 0 is the mode the Classic button starts, as the result intent in GameTest's Classic
        // test shows; only create() runs.
        game = Robolectric.buildActivity(DotDot.class, new Intent().putExtra("mode", 0)).create().get();
        // The scene is a private field of the activity, so it is read by reflection rather than
        // through any screen.
        scene = ReflectionHelpers.getField(game, "scene");
        player = scene.getPlayer();
    }

    /**
     * Runs the main looper's queued tasks up to the given number of milliseconds ahead, which is
     * what drives the Countdown ticks below.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Sets the centre and then the heading through setAngle, so the angle wrapping applies, and
     * returns the same sprite so one line can place it and then check it.
     */
    private <T extends DirectedSprite> T at(T sprite, float x, float y, double angle) {
        sprite.centerX = x;
        sprite.centerY = y;
        sprite.setAngle(angle);
        return sprite;
    }

    /**
     * Heading 0 is arbitrary here; what matters is that the sprite's centre equals the player's,
     * so the next isAlive call meets the player.
     */
    private <T extends DirectedSprite> T onPlayer(T sprite) {
        return at(sprite, player.centerX, player.centerY, 0);
    }

    @Test
    public void spawnPointsLieOnEveryEdgeAndAimAtPlayer() {
        Spawner spawner = ReflectionHelpers.getField(game, "spawner");
        Position start = new Position(spawner, 0, 0);
        Position end = new Position(spawner, 100, 50);
        boolean top = false, right = false, bottom = false, left = false;
        for (int i = 0; i < 2000; i++) {
            Position p = spawner.pickSpawnPoint(start, end);
            assertTrue(p.posX >= 0 && p.posX <= 100 && p.posY >= 0 && p.posY <= 50);
            top |= p.posY == 0;
            right |= p.posX == 100;
            bottom |= p.posY == 50;
            left |= p.posX == 0;
            // The message carries the failing point, e.g. "37.0,12.0" for a point inside the
            // rectangle.
            assertTrue(p.posX + "," + p.posY, p.posY == 0 || p.posY == 50 || p.posX == 0 || p.posX == 100);
        }
        assertTrue(top && right && bottom && left);

        Position west = new Position(spawner, player.centerX - 100, player.centerY);
        Position north = new Position(spawner, player.centerX, player.centerY - 100);
        // A point 100 left of the player with no spread aims along +x, angle 0, straight at the
        // player.
        assertEquals(0, spawner.computeAngle(west, 0), EPSILON);
        // Screen y grows downward, so from a point 100 above the player the aim is +y, which is
        // π/2.
        assertEquals(Math.PI / 2, spawner.computeAngle(north, 0), EPSILON);
        for (int i = 0; i < 100; i++) {
            // With 10 as the spread argument, every one of the 100 angles must stay within 5
            // degrees of the straight aim, half of 10 to each side.
            assertTrue(Math.abs(spawner.computeAngle(west, 10)) <= Math.toRadians(5));
        }
    }

    @Test
    public void spriteAngleWrapsAndOffscreenNeedsHeadingOut() {
        RingSprite ring = new RingSprite(scene);
        // Angles wrap into (-π, π]: 3π/2 comes back as -π/2, and -π comes back as π, so π is the
        // end kept.
        ring.setAngle(3 * Math.PI / 2);
        assertEquals(-Math.PI / 2, ring.getAngle(), EPSILON);
        ring.setAngle(-Math.PI);
        assertEquals(Math.PI, ring.getAngle(), EPSILON);

        // The radius is in dp and converted to px; one pixel more puts the centre just past the
        // distance where the circle's edge touches the screen edge.
        float out = ScreenUtils.dpToPx(ring.getRadius()) + 1;
        // Left of the screen, 3π/4 points left and down, away from the screen, so the sprite
        // counts as offscreen; heading 0 points back in, so it does not.
        assertTrue(at(ring, -out, 100, 3 * Math.PI / 4).isOffscreen());
        assertFalse(at(ring, -out, 100, 0).isOffscreen());
        // Below the bottom edge, π/2 heads further down and counts; -π/2 heads back up and does
        // not.
        assertTrue(at(ring, 100, ScreenUtils.getScreenHeight() + out, Math.PI / 2).isOffscreen());
        assertFalse(at(ring, 100, ScreenUtils.getScreenHeight() + out, -Math.PI / 2).isOffscreen());
        // At -out + 2 the circle still overlaps the screen by a pixel, so even heading out it is
        // not offscreen.
        assertFalse(at(ring, -out + 2, 100, 3 * Math.PI / 4).isOffscreen());
        // Offscreen sprites are released and removed, without meeting the player.
        scene.addBall(ring);
        // The sprite is placed offscreen again after addBall; its isAlive call then reports it
        // dead and the scene's balls list is left empty.
        at(ring, -out, 100, 3 * Math.PI / 4);
        assertFalse(ring.isAlive());
        assertEquals(0, ((java.util.List) ReflectionHelpers.getField(scene, "balls")).size());
    }

    /**
     * Speed 0 makes advance(0) move nothing, so only the edge check acts on the heading.
     */
    @Test
    public void bounceReflectsAtEachEdge() {
        BounceSprite ball = new BounceSprite(scene);
        ball.setSpeed(0);
        int w = ScreenUtils.getScreenWidth(), h = ScreenUtils.getScreenHeight();
        // Top edge, heading -π/4 (up and right): the vertical part flips, giving π/4; a top or
        // bottom bounce negates the angle.
        at(ball, 100, 0, -Math.PI / 4).advance(0);
        assertEquals(Math.PI / 4, ball.getAngle(), EPSILON);
        at(ball, 100, h, Math.PI / 4).advance(0);
        assertEquals(-Math.PI / 4, ball.getAngle(), EPSILON);
        // Left edge, heading 3π/4: a left or right bounce mirrors θ to π - θ, so 3π/4 becomes π/4,
        // and at the right edge π/4 becomes 3π/4.
        at(ball, 0, 100, 3 * Math.PI / 4).advance(0);
        assertEquals(Math.PI / 4, ball.getAngle(), EPSILON);
        at(ball, w, 100, Math.PI / 4).advance(0);
        assertEquals(3 * Math.PI / 4, ball.getAngle(), EPSILON);
        // Already heading back in: not flipped again.
        at(ball, 100, 0, Math.PI / 4).advance(0);
        assertEquals(Math.PI / 4, ball.getAngle(), EPSILON);
    }

    /**
     * Two circles of 6 dp with centres exactly 12 dp apart collide, so touching counts; 0.01 px
     * further apart they do not.
     */
    @Test
    public void ballsCollideWhenTouching() {
        Ball a = new Ball(), b = new Ball();
        a.setRadius(6);
        b.setRadius(6);
        b.centerX = a.centerX + ScreenUtils.dpToPx(12);
        assertTrue(a.collidesWith(b));
        b.centerX += 0.01f;
        assertFalse(a.collidesWith(b));
    }

    @Test
    public void playerStaysOnScreenAndTimerShowsItAgain() {
        // A huge move clamps the centre to [radius, width - radius] and [radius, height - radius],
        // so the whole circle stays on screen.
        player.move(-10000, -10000);
        assertEquals(player.radius, player.centerX, EPSILON);
        assertEquals(player.radius, player.centerY, EPSILON);
        player.move(20000, 20000);
        assertEquals(ScreenUtils.getScreenWidth() - player.radius, player.centerX, EPSILON);
        assertEquals(ScreenUtils.getScreenHeight() - player.radius, player.centerY, EPSILON);

        // The timer is given in milliseconds while update takes seconds: hidden after 3.9 s of 4
        // s, visible again once 4.1 s have passed.
        player.startTimer(4000);
        assertFalse(player.isVisible());
        player.update(3.9f);
        assertFalse(player.isVisible());
        player.update(0.2f);
        assertTrue(player.isVisible());
    }

    @Test
    public void bonusGrowsAndSlowShrinksToFloor() {
        // Both pickups die on contact; each changes the radius by 3, up to 15 with the bonus and
        // back to 12 with the slow sprite.
        assertFalse(onPlayer(new BonusSprite(scene)).isAlive());
        assertEquals(15, player.getRadius(), EPSILON);
        assertFalse(onPlayer(new SlowSprite(scene)).isAlive());
        assertEquals(12, player.getRadius(), EPSILON);
        // From radius 5 a slow sprite would give 2, but the radius stops at 3, and a further slow
        // sprite leaves it at 3.
        player.setRadius(5);
        onPlayer(new SlowSprite(scene)).isAlive();
        assertEquals(3, player.getRadius(), EPSILON);
        onPlayer(new SlowSprite(scene)).isAlive();
        assertEquals(3, player.getRadius(), EPSILON);
    }

    @Test
    public void spawnDelayShrinksWithDifficultyToFloor() {
        SpriteSpawner spawner = ReflectionHelpers.getField(game, "spawner");
        // Pairs of difficulty and expected delay in ms: 800 at 0, 600 at 20, then a floor of 400
        // that holds at both 40 and 90.
        int[][] delays = {{0, 800}, {20, 600}, {40, 400}, {90, 400}};
        for (int[] d : delays) {
            ReflectionHelpers.setField(spawner, "difficulty", d[0]);
            assertEquals(d[1], (long) ReflectionHelpers.callInstanceMethod(spawner, "delay"));
        }
    }

    @Test
    public void countdownFinishesOnlyOnEndValue() {
        final StringBuilder events = new StringBuilder();
        CountdownCallback record = new CountdownCallback() {
            public void onStart() { events.append("start "); }
            public void onTick(int value) { events.append(value).append(' '); }
            public void onFinish() { events.append("finish "); }
        };
        // From the traces the arguments act as start, end and step; the start value itself is
        // never ticked, and reaching the end value calls onFinish without a tick for it.
        Countdown exact = new Countdown(2, 0, -1);
        exact.setListener(record);
        exact.start();
        idleFor(2000);
        exact.stop();
        assertEquals("start 1 finish ", events.toString());

        events.setLength(0);
        // Starting at 3 with step -2 the values go 1, -1, -3, -5, skip 0 and keep going, so
        // onFinish never comes.
        Countdown passing = new Countdown(3, 0, -2);
        passing.setListener(record);
        passing.start();
        idleFor(8000);
        passing.stop();
        assertEquals("start 1 -1 -3 -5 ", events.toString());
    }

    @Test
    public void resetHidesPlayerAndCountsOnFromScorePlusFour() {
        // Reset copies the countdown value, 7, into score, hides the player and starts a countdown
        // at 4.
        scene.countdown.value = 7;
        assertFalse(onPlayer(new ResetSprite(scene)).isAlive());
        assertEquals(7, scene.score);
        assertFalse(player.isVisible());
        assertEquals(4, scene.getCountdown());
        // A ring passes the hidden player.
        assertTrue(onPlayer(new RingSprite(scene)).isAlive());
        assertNull(shadowOf(game).getNextStartedActivity());

        idleFor(1000);
        assertEquals(3, scene.getCountdown());
        // One tick later, at 3, scheduleReset raises score to 8; four more seconds bring the
        // countdown to 12, score plus 4, and it then climbs by one each second.
        scene.scheduleReset();
        assertEquals(8, scene.score);
        idleFor(4000);
        assertEquals(12, scene.getCountdown());
        idleFor(1000);
        assertEquals(13, scene.getCountdown());
        // The countdown would keep posting ticks, so it is stopped at the end.
        scene.countdown.stop();
    }

    @Test
    public void scoreCounterClimbsAndClamps() {
        // addScore sets the target at once, as getScore shows, while the shown value climbs toward
        // it frame by frame: 4 after 0.016 s, and after 10 s it stops at 200 without passing it.
        ScoreCounter counter = new ScoreCounter(game);
        counter.addScore(200);
        counter.update(0.016f);
        assertEquals(4, (int) ReflectionHelpers.getField(counter, "displayedScore"));
        counter.update(10f);
        assertEquals(200, (int) ReflectionHelpers.getField(counter, "displayedScore"));
        assertEquals(200, counter.getScore());
    }

    @Test
    public void particleFadesToRemoval() {
        // A particle lives longer than 0.2 s and less than 0.4 s of updates.
        Particle particle = new Particle(new RingSprite(scene));
        particle.update(0.2f);
        assertTrue(particle.isAlive());
        particle.update(0.2f);
        assertFalse(particle.isAlive());
    }

    @Test
    public void dragHandsOverToSecondFinger() {
        GamePanel panel = new GamePanel(game, null);
        TouchDragListener drag = new TouchDragListener(player);
        float x = player.centerX, y = player.centerY;
        // Finger 0 goes down, finger 1 joins at (200, 200), and then finger 0 lifts; the pointer
        // index 1 is shifted into the action's index bits for the second down.
        drag.onTouch(panel, event(MotionEvent.ACTION_DOWN, 0, 100, 100));
        drag.onTouch(panel, event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 100, 100, 200, 200));
        drag.onTouch(panel, event(MotionEvent.ACTION_POINTER_UP, 0, 100, 100, 200, 200));
        // The move comes from finger 1 alone, 10 right and 5 down from where it went down, and the
        // player moves by just that, not by the gap between the two fingers.
        drag.onTouch(panel, event(MotionEvent.ACTION_MOVE, 1, 210, 205));
        assertEquals(x + 10, player.centerX, EPSILON);
        assertEquals(y + 5, player.centerY, EPSILON);
    }

    /** A touch event with pointers from firstId on, at the given x, y pairs. */
    private static MotionEvent event(int action, int firstId, float... coords) {
        // Coordinates come in x, y pairs, so the pointer count is half their length; pointer ids
        // run on from firstId.
        int count = coords.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = firstId + i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = coords[2 * i];
            points[i].y = coords[2 * i + 1];
        }
        // Down and event times are 0 and x and y precision 1; only the action, pointers and
        // coordinates matter to the listener.
        return MotionEvent.obtain(0, 0, action, count, props, points, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
