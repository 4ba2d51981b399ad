/*
 * Shows the end-of-round screen from the launching intent's extras: orientation, mode, a
 * compressed screenshot shown dimmed, and the score, which showScore checks against the best score
 * for that mode. Ads may be loaded by chance on creation. Leaving goes through animateOut, which
 * scales the result panel out and passes the next step to ViewFadeListener: again restarts, Back
 * runs ResultAnimationListener, and Back while exiting goes straight to the menu. share captures
 * the window, stamps a watermark, writes a JPEG and offers it to other apps.
 */
package com.evbetor.dotdot;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evbetor.util.ScreenUtils;

import java.io.FileOutputStream;
import java.io.IOException;

public class ResultActivity extends Activity {
    InterstitialAd interstitialAd;
    int mode;
    /**
     * Set false in onCreate. While it is true, animateOut starts no animation and Back jumps
     * straight to the menu.
     */
    boolean exiting;
    /**
     * True between onResume and onPause.
     */
    boolean resumed;

    private void showScore(int score) {
        String scoreKey = null;

        switch (this.mode) {
            case 0:
                scoreKey = "best_classic";
                break;
            case 1:
                scoreKey = "best_survive";
                break;
        }

        // Best scores are kept in this activity's own preferences, one key per mode.
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        int bestScore = prefs.getInt(scoreKey, 0);

        // Only a strictly higher score replaces the stored best, so a tie keeps it. For example,
        // with best 40 and score 55, 55 is stored and shown in both texts; with score 30, 30 and
        // 40 are shown.
        if (score > bestScore) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(scoreKey, score);
            editor.commit();
            bestScore = score;
        }
        TextView scoreText = (TextView) findViewById(R.id.score_text);
        TextView bestScoreText = (TextView) findViewById(R.id.best_score_text);
        scoreText.setText(String.valueOf(score));
        bestScoreText.setText(String.valueOf(bestScore));
    }

    private void animateOut(Animation.AnimationListener listener) {
        if (!this.exiting) {

            View result = findViewById(R.id.result);
            Animation resultAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_out);
            resultAnimation.setAnimationListener(new ViewFadeListener(this, result, listener));
            result.startAnimation(resultAnimation);
        }
    }

    private void loadAds() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("YOUR_TEST_DEVICE_ID").build();

        // ads are shown with the chance in percent given by the online config
        String bannerRateStr = com.umeng.b.g.a(this, "banner_rate");
        // An empty value counts as 0. Math.random() * 100 lies in [0, 100), so rate 0 never loads
        // the banner and rate 100 always does; with 30, about three results in ten load it.
        int bannerRate = Integer.parseInt(bannerRateStr.equals("") ? "0" : bannerRateStr);

        if (Math.random() * 100.0d < bannerRate) {
            ((AdView) findViewById(R.id.ad)).loadAd(adRequest);
        }

        String interstitialRateStr = com.umeng.b.g.a(this, "interstitial_rate");
        int interstitialRate = Integer.parseInt(interstitialRateStr.equals("") ? "0" : interstitialRateStr);

        // The interstitial gets its own draw. interstitialAd stays null when the draw fails, and
        // AdClosedListener is attached before loading starts.
        if (Math.random() * 100.0d < interstitialRate) {
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
            this.interstitialAd.setAdListener(new AdClosedListener(this));
            this.interstitialAd.loadAd(adRequest);
        }
    }

    public void again(View view) {
        animateOut(new RestartAnimationListener(this));
    }

    public void home(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        if (this.exiting) {

            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            animateOut(new ResultAnimationListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        setContentView(R.layout.result);
        loadAds();

        Intent intent = getIntent();
        // Defaults to portrait when the extra is absent.
        ScreenUtils.setOrientation(this, intent.getIntExtra("orientation", Configuration.ORIENTATION_PORTRAIT));
        this.mode = intent.getIntExtra("mode", 0);

        switch (this.mode) {
            case 0:
                // Only the panel for the current mode is shown.
                findViewById(R.id.classic_content).setVisibility(View.VISIBLE);
                break;
            case 1:
                findViewById(R.id.survive_content).setVisibility(View.VISIBLE);
                break;
        }

        ImageView gameoverScreen = (ImageView) findViewById(R.id.gameover_screen);
        gameoverScreen.setImageBitmap(ScreenUtils.decodeBitmap(intent.getByteArrayExtra("screenshot")));
        // setAlpha(128) draws the screenshot at about half opacity, out of 255, behind the result
        // panel.
        gameoverScreen.setAlpha(128);

        int score = intent.getIntExtra("score", 0);
        showScore(score);
        this.exiting = false;
        Animation transition = AnimationUtils.loadAnimation(this, R.anim.scale_in);

        View result = findViewById(R.id.result);
        result.startAnimation(transition);
        ScreenUtils.applyFont(this, result, "fonts/Roboto-Thin.ttf");
        ScreenUtils.applyFont(this, findViewById(R.id.top_banner), "fonts/Roboto-Light.ttf");
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
        com.umeng.b.g.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        com.umeng.b.g.b(this);
    }

    public void share(View view) {

        // The root view covers the whole window, so the capture includes the top banner. The ad is
        // hidden only while the drawing cache is built and is shown again afterwards.
        View root = view.getRootView();

        View ad = root.findViewById(R.id.ad);
        ad.setVisibility(View.INVISIBLE);

        root.setDrawingCacheEnabled(true);
        Bitmap screenshot = Bitmap.createBitmap(root.getDrawingCache());
        root.setDrawingCacheEnabled(false);

        ad.setVisibility(View.VISIBLE);

        String watermark = com.umeng.b.g.a(this, "watermark");
        Canvas watermarkCanvas = new Canvas(screenshot);

        Paint textPaint = new Paint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setTextSize(ScreenUtils.dpToPx(18.0d));

        Rect bounds = new Rect();
        textPaint.getTextBounds(watermark, 0, watermark.length(), bounds);
        // With right alignment, x marks where the text ends, 6dp from the right edge. y is the
        // baseline, raised by bounds.top + bounds.height(), which is the glyph part below the
        // baseline. With height 1920, density 2 and 5px below the baseline, y = 1920 - 12 - 5 =
        // 1903.
        float x = root.getWidth() - ScreenUtils.dpToPx(6.0d);
        float y = (root.getHeight() - ScreenUtils.dpToPx(6.0d)) - (bounds.top + bounds.height());
        watermarkCanvas.drawText(watermark, x, y, textPaint);

        boolean success = false;

        FileOutputStream fos = null;
        try {
            // The file is opened private and overwritten on every share. Any exception while
            // encoding or writing leaves success false, so no share intent is sent.
            fos = openFileOutput(ScreenshotProvider.FILE_NAME, MODE_PRIVATE);
            fos.write(ScreenUtils.toJpegBytes(screenshot));
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // the screenshot is shared once it was written whole and the file closed again
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    success = false;
                    e.printStackTrace();
                }
            }
        }

        if (success) {

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            // The file stays private: ScreenshotProvider opens it for the chosen app's read grant.
            intent.putExtra(Intent.EXTRA_STREAM, ScreenshotProvider.SCREENSHOT);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share via"));
        }
    }
}
