package com.umeng.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the device facts of the analytics SDK's common part, which no registry serves. Each
 * fact is read from Android's own APIs.
 */
public class c {
    /** The CPU's instruction set. */
    public static String a() {
        return Build.CPU_ABI;
    }

    /** The app's version code. */
    public static String a(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /** The app's version name. */
    public static String b(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The device's ANDROID_ID. */
    public static String c(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The MD5 of the device's ANDROID_ID, in hex. */
    public static String d(Context context) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(c(context).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    /** The mobile carrier's name. */
    public static String e(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrier = telephony == null ? null : telephony.getNetworkOperatorName();
        return carrier == null ? "" : carrier;
    }

    /** The network access type and its subtype. */
    public static String[] f(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (network == null) {
            return new String[]{"Unknown", ""};
        }
        if (network.getType() == ConnectivityManager.TYPE_WIFI) {
            return new String[]{"Wi-Fi", ""};
        }
        String subtype = network.getSubtypeName();
        return new String[]{"2G/3G", subtype == null ? "" : subtype};
    }

    /** The time zone's offset from UTC in hours. */
    public static int i(Context context) {
        return TimeZone.getDefault().getRawOffset() / 3600000;
    }

    /** The locale's country and language. */
    public static String[] j(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return new String[]{locale.getCountry(), locale.getLanguage()};
    }

    /** The app key from the manifest's meta-data. */
    public static String k(Context context) {
        return metaData(context, "UMENG_APPKEY");
    }

    /** The screen resolution in pixels, height*width. */
    public static String m(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels + "*" + metrics.widthPixels;
    }

    /** The release channel from the manifest's meta-data. */
    public static String p(Context context) {
        return metaData(context, "UMENG_CHANNEL");
    }

    /** The app's package name. */
    public static String q(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String metaData(Context context, String key) {
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = app.metaData;
            Object value = data == null ? null : data.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
