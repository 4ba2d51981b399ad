/*
 * Checks the result screen as the game leaves it: result builds the intent the game sends, with
 * mode, score, orientation 1 and a small red JPEG snapshot, and returns an unstarted controller so
 * each test picks its lifecycle steps. Best scores and online settings live in shared preferences,
 * which persist across the activities built within one test. Tests cover the best score per mode,
 * ads governed by online rates, the Again, Home and back paths, and sharing the screenshot through
 * ScreenshotProvider's content Uri.
 */
package com.evbetor.dotdot;

import static com.evbetor.dotdot.MenuTest.idle;
import static com.evbetor.dotdot.MenuTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbetor.util.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void setOnline(String key, String value) {
        app.getSharedPreferences("online_config", 0).edit().putString(key, value).commit();
    }

    /** The result as the game starts it. */
    private ActivityController<ResultActivity> result(int mode, int score) {
        Bitmap shot = Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888);
        // The snapshot is solid red so it can be picked out in the shared capture.
        shot.eraseColor(Color.RED);
        Intent intent = new Intent(app, ResultActivity.class)
                .putExtra("mode", mode).putExtra("score", score).putExtra("orientation", 1)
                .putExtra("screenshot", ScreenUtils.toJpegBytes(shot));
        return Robolectric.buildActivity(ResultActivity.class, intent);
    }

    private static String text(ResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertStarts(ResultActivity activity, Class<?> target, int mode) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Every path out of the result must carry exactly CLEAR_TOP; mode is checked only when it
        // is 0 or more, so -1 skips it for Home.
        assertEquals(target.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        if (mode >= 0) {
            assertEquals(mode, next.getIntExtra("mode", -1));
        }
    }

    @Test
    public void showsScoreAndKeepsBestPerMode() {
        ResultActivity shown = result(0, 40).setup().get();
        // Mode 0 shows the Classic panel only; the first score, 40, is also the best.
        assertTrue(shown.findViewById(R.id.classic_content).isShown());
        assertFalse(shown.findViewById(R.id.survive_content).isShown());
        assertEquals("40", text(shown, R.id.score_text));
        assertEquals("40", text(shown, R.id.best_score_text));
        ImageView screen = shown.findViewById(R.id.gameover_screen);
        assertNotNull(screen.getDrawable());
        // The snapshot is drawn at half alpha, 128 of 255, and the score uses a font other than
        // the default.
        assertEquals(128, screen.getImageAlpha());
        assertNotEquals(Typeface.DEFAULT, ((TextView) shown.findViewById(R.id.score_text)).getTypeface());

        // A second 40 and then 12 keep the best at 40; Survive keeps its own best, 12, and 41
        // raises Classic's best to 41.
        assertEquals("40", text(result(0, 40).setup().get(), R.id.best_score_text));
        assertEquals("40", text(result(0, 12).setup().get(), R.id.best_score_text));
        ResultActivity survive = result(1, 12).setup().get();
        assertTrue(survive.findViewById(R.id.survive_content).isShown());
        assertEquals("12", text(survive, R.id.best_score_text));
        assertEquals("41", text(result(0, 41).setup().get(), R.id.best_score_text));
    }

    @Test
    public void adsFollowOnlineRates() {
        // With no banner rate stored, and with rate 0, the ad is left empty; rate 100 shows "Ad".
        assertEquals("", text(result(0, 1).setup().get(), R.id.ad));
        setOnline("banner_rate", "0");
        assertEquals("", text(result(0, 1).setup().get(), R.id.ad));
        setOnline("banner_rate", "100");
        ResultActivity withBanner = result(0, 1).setup().get();
        assertEquals("Ad", text(withBanner, R.id.ad));
        assertTrue(withBanner.findViewById(R.id.ad).isShown());
        idle();
        // No interstitial is logged while its rate is unset.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

        setOnline("interstitial_rate", "100");
        // With rate 100, an activity paused before the looper runs logs no interstitial; a fully
        // set up one logs exactly one after idle.
        result(0, 1).create().start().resume().pause();
        idle();
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        result(0, 1).setup();
        idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void againRestartsSameMode() {
        ResultActivity shown = result(1, 5).setup().get();
        // Again hides the result panel and starts the game in the same mode, 1.
        tap(shown.findViewById(R.id.result), "Again");
        idle();
        assertFalse(shown.findViewById(R.id.result).isShown());
        assertStarts(shown, DotDot.class, 1);
    }

    @Test
    public void backShowsOkThenTouchReplaysAndSecondBackGoesHome() {
        ResultActivity shown = result(1, 5).setup().get();
        View mask = shown.findViewById(R.id.touchMask);
        // The first back press shows the OK text and starts nothing yet.
        shown.onBackPressed();
        idle();
        assertTrue(shown.findViewById(R.id.buttonText).isShown());
        assertNull(shadowOf(shown).getNextStartedActivity());

        long now = SystemClock.uptimeMillis();
        // A press on the mask starts nothing; the release replays the game in mode 1.
        mask.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertNull(shadowOf(shown).getNextStartedActivity());
        mask.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertStarts(shown, DotDot.class, 1);

        // After that, back goes home; the Home button does the same from a Classic result.
        shown.onBackPressed();
        assertStarts(shown, MainActivity.class, -1);
        ResultActivity other = result(0, 5).setup().get();
        tap(other.findViewById(R.id.result), "Home");
        assertStarts(other, MainActivity.class, -1);
    }

    @Test
    public void shareWritesScreenshotWithWatermark() throws Exception {
        // The banner is on and a watermark text is stored, so both meet the capture.
        setOnline("banner_rate", "100");
        setOnline("watermark", "WWWWWW");
        ResultActivity shown = result(0, 7).setup().get();
        idle();
        View ad = shown.findViewById(R.id.ad);
        tap(shown.findViewById(R.id.result), "Share");
        // Sharing leaves the ad visible on screen.
        assertEquals(View.VISIBLE, ad.getVisibility());

        Intent chooser = shadowOf(shown).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The private file reaches the chosen app through the provider's read grant alone.
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.evbetor.dotdot.screenshot/screenshot.jpg", shared.toString());
        // Only the read-grant bit of the flags is checked, so other flags may be set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        byte[] bytes;
        // Reading through the content resolver goes through the provider's openFile, the path the
        // chosen app would take.
        try (InputStream in = app.getContentResolver().openInputStream(shared)) {
            bytes = in.readAllBytes();
        }
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        View root = ad.getRootView();
        // The capture is the whole window, as large as the root view.
        assertEquals(root.getWidth(), saved.getWidth());
        assertEquals(root.getHeight(), saved.getHeight());
        // Where the grey ad bar stands, the capture shows the screen beneath it: the snapshot, red
        // at half alpha over white.
        int underAd = saved.getPixel(ad.getLeft() + 4, ad.getTop() + ad.getHeight() / 2);
        // Red at half alpha over white is about (255, 128, 128): high red, green below 180.
        assertTrue(Integer.toHexString(underAd), Color.red(underAd) > 200 && Color.green(underAd) < 180);
        // The white watermark stands at the bottom right.
        int whitePixels = 0;
        for (int x = saved.getWidth() - 100; x < saved.getWidth(); x++) {
            for (int y = saved.getHeight() - 40; y < saved.getHeight(); y++) {
                // Green above 220 marks white: neither the tinted red snapshot, near 128 green,
                // nor the ad bar reaches it, so counting such pixels in the bottom-right 100 by 40
                // area finds the watermark.
                if (Color.green(saved.getPixel(x, y)) > 220) {
                    whitePixels++;
                }
            }
        }
        assertTrue(whitePixels > 20);
    }
}
