/*
 * Runs the menu screen. Its buttons start DotDot in mode 0 (classic) or mode 1 (survive), open the
 * guide, switch sound on or off, send feedback and open a message box. Message state lives in this
 * activity's own preferences: a message string for the chosen language is compared with the last
 * one stored under "message_en" or "message_zh". updateMessageIcon marks the icon when the two
 * differ, and openMsgBox stores the current message as read. The sound switch is kept in the
 * shared "global" file, which DotDot and SoundManager read. onStart sends a first-time user to the
 * guide once.
 */
package com.evbetor.dotdot;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Locale;

public class MainActivity extends Activity {
    /**
     * Set once in onCreate. It decides which key, en or zh, every message method reads and writes.
     */
    private boolean english;
    private com.umeng.fb.m feedbackAgent;
    private boolean guideRead;
    /**
     * closeMsgBox only animates the box away while this is true, and onBackPressed then closes the
     * box instead of leaving the menu.
     */
    boolean msgBoxShown;

    public void updateMessageIcon() {
        // getPreferences is this activity's private file, separate from "global".
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        String msg, lastMsg;

        if (this.english) {
            msg = com.umeng.b.g.a(this, "message_en");
            lastMsg = prefs.getString("message_en", "");
        } else {
            msg = com.umeng.b.g.a(this, "message_zh");
            lastMsg = prefs.getString("message_zh", "");
        }

        // a message that differs from the last one read is marked as new
        if (!msg.equals(lastMsg)) {
            findViewById(R.id.message_icon).setBackgroundDrawable(getResources().getDrawable(R.drawable.msg_new));
        }
    }

    /**
     * "sound" defaults to true, so sound is on until the user first switches it. The icon is set
     * to match, and the value is also returned to the caller.
     */
    public boolean refreshSoundIcon() {
        SharedPreferences prefs = getSharedPreferences("global", MODE_PRIVATE);
        boolean soundOn = prefs.getBoolean("sound", true);
        View soundIcon = findViewById(R.id.sound_icon);

        if (soundOn) {
            soundIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_sound_on));
        } else {
            soundIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_sound_off));
        }

        return soundOn;
    }

    public void classic(View view) {
        Intent intent = new Intent(this, DotDot.class);
        intent.putExtra("mode", 0);
        startActivity(intent);
    }

    public void closeMsgBox(View view) {

        if (this.msgBoxShown) {
            this.msgBoxShown = false;

            View messageBox = findViewById(R.id.msgBox);
            // The scale-out animation starts before the box is set invisible, so the box still
            // plays the animation. FadeOutListener handles the end of it.
            Animation scaleOut = AnimationUtils.loadAnimation(this, R.anim.scale_out);
            scaleOut.setAnimationListener(new FadeOutListener(this));
            messageBox.startAnimation(scaleOut);
            messageBox.setVisibility(View.INVISIBLE);
        }
    }

    public void feedback(View view) {
        this.feedbackAgent.f();
    }

    @Override // android.app.Activity
    public void onBackPressed() {

        if (this.msgBoxShown) {
            closeMsgBox(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.menu);

        com.umeng.b.g.c(this);
        com.umeng.update.c.a(this);

        this.feedbackAgent = new com.umeng.fb.m(this);
        this.feedbackAgent.c();

        // getDisplayLanguage gives the language name in the default locale's own language, so any
        // English locale yields "English". Every other language uses the zh message key.
        if (Locale.getDefault().getDisplayLanguage().equals("English")) {
            this.english = true;
        } else {
            this.english = false;
        }
        updateMessageIcon();
        refreshSoundIcon();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.b.g.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.b.g.b(this);
    }

    @Override
    protected void onStart() {

        super.onStart();
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        this.guideRead = pref.getBoolean("guideRead", false);

        // The flag is committed right after the guide is started, so the guide opens automatically
        // only on the first start, even if the user leaves it early. The hand animation is shown
        // on that first visit.
        if (!this.guideRead) {
            readGuide(null);
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean("guideRead", true);
            edit.commit();
            findViewById(R.id.leading_hand).setBackgroundResource(R.drawable.ani_hand);
        }
    }

    public void openMsgBox(View view) {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        String message;
        String lastMessage;

        if (this.english) {
            message = com.umeng.b.g.a(this, "message_en");
            lastMessage = preferences.getString("message_en", "");
        } else {
            message = com.umeng.b.g.a(this, "message_zh");
            lastMessage = preferences.getString("message_zh", "");
        }

        // Storing the current message as the last one read means the next updateMessageIcon call
        // no longer marks it as new. Nothing is written when it is already stored.
        if (!message.equals(lastMessage)) {
            SharedPreferences.Editor editor = preferences.edit();

            if (this.english) {
                editor.putString("message_en", message);
            } else {
                editor.putString("message_zh", message);
            }
            editor.commit();
        }

        View messageIcon = findViewById(R.id.message_icon);
        // While the box is open, the message icon shows the close image in place of the
        // new-message mark.
        messageIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_close));

        View messageBox = findViewById(R.id.message_box);
        // The box is made visible right after its fade-in starts, and HtmlAnimationListener is
        // handed the message text.
        Animation transIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        transIn.setAnimationListener(new HtmlAnimationListener(this, message));
        messageBox.startAnimation(transIn);
        messageBox.setVisibility(View.VISIBLE);

    }

    public void readGuide(View view) {
        startActivity(new Intent(this, GuideActivity.class));
    }

    public void soundSwitch(View view) {
        SharedPreferences prefs = getSharedPreferences("global", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        boolean soundOn = prefs.getBoolean("sound", true);

        // Writes the opposite of the stored value (default on). commit writes it synchronously, so
        // refreshSoundIcon then reads the new value.
        editor.putBoolean("sound", !soundOn);
        editor.commit();

        refreshSoundIcon();
    }

    public void survive(View view) {
        Intent intent = new Intent(this, DotDot.class);
        intent.putExtra("mode", 1);
        startActivity(intent);
    }
}
