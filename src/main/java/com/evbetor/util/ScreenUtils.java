/*
 * Static screen helpers. They cover dp and px conversion and screen size taken from the system
 * display metrics, decoding and JPEG-encoding bitmaps so screenshots can travel as bytes, locking
 * an activity's orientation, and applying a font asset to every TextView under a view.
 */
package com.evbetor.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

public class ScreenUtils {
    /**
     * The system metrics object is fetched once, when the class loads, and every helper reads from
     * that same instance.
     */
    private static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    public static double pxToDp(float px) {
        return px / metrics.density;
    }

    /**
     * Multiplies by density; for example, 6dp at density 2.0 gives 12px. pxToDp divides by density
     * to convert back.
     */
    public static float dpToPx(double dp) {
        return metrics.density * ((float) dp);
    }

    public static int getScreenWidth() {
        return metrics.widthPixels;
    }

    public static int getScreenHeight() {
        return metrics.heightPixels;
    }

    public static Bitmap decodeBitmap(byte[] buffer) {
        return BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
    }

    /**
     * Only Configuration's portrait and landscape set an orientation, so a configuration
     * orientation can be passed straight in. Any other value leaves the request unchanged.
     */
    public static void setOrientation(Activity context, int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            case Configuration.ORIENTATION_LANDSCAPE:
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                return;
            default:
                return;
        }
    }

    public static void applyFont(Context context, View view, String fontPath) {

        // A ViewGroup is not changed itself; the method recurses into each child, so only the
        // TextViews under it, at any depth, get the font. A new Typeface is created from the asset
        // for each TextView it finds.
        if (view instanceof ViewGroup) {
            ViewGroup subViewGroup = (ViewGroup) view;
            for (int i = 0; i < subViewGroup.getChildCount(); i++) {
                applyFont(context, subViewGroup.getChildAt(i), fontPath);
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            AssetManager assets = context.getAssets();
            Typeface font = Typeface.createFromAsset(assets, fontPath);
            textView.setTypeface(font);
        }
    }

    public static byte[] toJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Quality 80 out of 100. ResultActivity writes these bytes to the file it shares, and
        // decodeBitmap turns such bytes back into a bitmap.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        return os.toByteArray();
    }
}
