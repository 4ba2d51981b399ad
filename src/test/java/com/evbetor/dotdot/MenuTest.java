package com.evbetor.dotdot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private static int drawableOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void menuOpensAndMarksNewMessage() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("online_config", 0).edit().putString("message_en", "hello").commit();
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        assertEquals(R.drawable.msg_new, drawableOf(menu.findViewById(R.id.message_icon)));
        assertEquals(R.drawable.btn_sound_on, drawableOf(menu.findViewById(R.id.sound_icon)));
    }
}
