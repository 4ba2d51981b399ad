/*
 * Builds two kinds of identifier string and a JSON description of the app and device. Both string
 * builders end with the current time in milliseconds and a four-digit random number. b fills fixed
 * keys such as device_model, os_version, country, language, carrier and package from Build and
 * from calls on c.
 */
package com.umeng.fb.c;

import android.content.Context;
import android.os.Build;

import com.umeng.common.c;

import org.json.JSONObject;

public class a {
    private static final String a = a.class.getName();

    public static String a() {
        // (int)(1000 + random * 9000) lies in 1000..9999, so the suffix always has four digits.
        // For example, a random value of 0.5 gives 5500.
        return "RP" + String.valueOf(System.currentTimeMillis())
                + String.valueOf((int) (1000.0D + Math.random() * 9000.0D));
    }

    public static String a(Context cx) {
        String time = String.valueOf(System.currentTimeMillis());
        // The bracketed part joins c.k and c.d with an underscore; after it come the same time and
        // random suffix as the method above.
        return "FB[" + c.k(cx) + '_' + c.d(cx) + "]"
                + time
                + String.valueOf((int) (1000.0D + Math.random() * 9000.0D));
    }

    public static JSONObject b(Context context) {
        JSONObject jsonObject = new JSONObject();
        // A single try covers every put, so the first exception stops filling. The partly built
        // object is still returned.
        try {
            jsonObject.put("device_id", c.c(context));
            jsonObject.put("idmd5", c.d(context));
            jsonObject.put("device_model", Build.MODEL);
            jsonObject.put("appkey", c.k(context));
            jsonObject.put("channel", c.p(context));
            jsonObject.put("app_version", c.b(context));
            jsonObject.put("version_code", c.a(context));
            jsonObject.put("sdk_type", "Android");
            jsonObject.put("sdk_version", "4.3.1.20130620");
            jsonObject.put("os", "Android");
            jsonObject.put("os_version", Build.VERSION.RELEASE);
            jsonObject.put("country", c.j(context)[0]);
            jsonObject.put("language", c.j(context)[1]);
            jsonObject.put("timezone", c.i(context));
            jsonObject.put("resolution", c.m(context));
            jsonObject.put("access", c.f(context)[0]);
            jsonObject.put("access_subtype", c.f(context)[1]);
            jsonObject.put("carrier", c.e(context));
            jsonObject.put("cpu", c.a());
            jsonObject.put("package", c.q(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
