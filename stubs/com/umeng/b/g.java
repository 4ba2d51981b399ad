package com.umeng.b;

import android.content.Context;

/**
 * Stand-in for the analytics SDK and its online settings, which no registry serves. Sessions are
 * not reported and there is no settings server: the online settings are what is stored in the
 * app's preferences file "online_config".
 */
public class g {
    /** Analytics: the screen was paused. Nothing is sent. */
    public static void a(Context context) {
    }

    /** Analytics: the screen was resumed. Nothing is sent. */
    public static void b(Context context) {
    }

    /** Asks the server for the online settings. There is none, so what is stored stays. */
    public static void c(Context context) {
    }

    /** The online setting stored for key, "" when there is none. */
    public static String a(Context context, String key) {
        return context.getSharedPreferences("online_config", Context.MODE_PRIVATE).getString(key, "");
    }
}
