package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the update-check SDK, which no registry serves. With no update server it finds no
 * update.
 */
public class c {
    public static void a(Context context) {
        Log.i("UpdateCheck", "no update server: " + context.getPackageName() + " is up to date");
    }
}
