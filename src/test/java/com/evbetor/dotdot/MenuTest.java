/*
 * Checks the menu and its side screens, the message box, sound switch, feedback and guide, through
 * drawable resource ids, shared preferences, logs and started intents. Online settings are written
 * straight into the "online_config" preferences before the menu is built, and the menu reads its
 * message from there. The static helpers drawableOf, tap and idle are also used by GameTest and
 * ResultTest.
 */
package com.evbetor.dotdot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.umeng.fb.c.a;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final Context app = RuntimeEnvironment.getApplication();

    static int drawableOf(View view) {
        // A view without a background yields 0; otherwise the drawable resource it came from, so
        // tests compare backgrounds by resource id.
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Taps the view that shows text, as a person would. */
    static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view may show the text, so a tap never lands on the wrong one.
        assertEquals(text, 1, found.size());
        // performClick returns true only when a click listener ran.
        assertTrue(found.get(0).performClick());
    }

    static void idle() {
        // Two seconds of main-looper time, so posted steps and timed screen changes are done
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void setOnline(String key, String value) {
        app.getSharedPreferences("online_config", 0).edit().putString(key, value).commit();
    }

    @Test
    public void menuOpensAndMarksNewMessage() {
        // A stored message makes the icon show its new state; sound starts switched on.
        setOnline("message_en", "hello");
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        assertEquals(R.drawable.msg_new, drawableOf(menu.findViewById(R.id.message_icon)));
        assertEquals(R.drawable.btn_sound_on, drawableOf(menu.findViewById(R.id.sound_icon)));
    }

    @Test
    public void firstStartOpensGuideOnce() {
        MainActivity first = Robolectric.setupActivity(MainActivity.class);
        // The first menu opens the guide and shows the hand; a second menu in the same test opens
        // nothing and has no hand background, so the first start is remembered in preferences.
        assertEquals(GuideActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.drawable.ani_hand, drawableOf(first.findViewById(R.id.leading_hand)));

        MainActivity later = Robolectric.setupActivity(MainActivity.class);
        assertNull(shadowOf(later).getNextStartedActivity());
        assertEquals(0, drawableOf(later.findViewById(R.id.leading_hand)));
    }

    @Test
    public void soundSwitchFlipsSettingAndIcon() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        View icon = menu.findViewById(R.id.sound_icon);
        // A click turns the sound setting off and shows the off icon; a second click turns both
        // back on.
        icon.performClick();
        assertFalse(app.getSharedPreferences("global", 0).getBoolean("sound", true));
        assertEquals(R.drawable.btn_sound_off, drawableOf(icon));
        // A game started now has no music.
        shadowOf(menu).getNextStartedActivity(); // the first start's guide
        tap(menu.getWindow().getDecorView(), "Classic");
        DotDot silent = Robolectric.buildActivity(DotDot.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // A game started while sound is off creates no music player.
        assertNull(ReflectionHelpers.getField(silent, "music"));
        icon.performClick();
        assertTrue(app.getSharedPreferences("global", 0).getBoolean("sound", false));
        assertEquals(R.drawable.btn_sound_on, drawableOf(icon));
    }

    @Test
    public void messageBoxOpensClosesAndOpensAgain() {
        // The message holds markup; the box shows the rendered text "Hi there", without the tags.
        setOnline("message_en", "<b>Hi</b> there");
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        View icon = menu.findViewById(R.id.message_icon);
        View box = menu.findViewById(R.id.msgBox);
        TextView message = menu.findViewById(R.id.message);

        icon.performClick();
        idle();
        // While the box is open the message icon shows the close button.
        assertEquals(R.drawable.btn_close, drawableOf(icon));
        assertEquals("Hi there", message.getText().toString());
        assertTrue(box.isShown());
        assertTrue(menu.msgBoxShown);
        // The message is stored as read: a new start no longer marks it new.
        assertEquals(R.drawable.msg, drawableOf(Robolectric.setupActivity(MainActivity.class).findViewById(R.id.message_icon)));

        // The first back press closes the box and leaves the menu running; only the second one
        // finishes it.
        menu.onBackPressed();
        idle();
        assertFalse(box.isShown());
        assertFalse(menu.findViewById(R.id.message_box).isShown());
        assertFalse(menu.msgBoxShown);
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());

        // The box opens again after closing, showing the same message.
        icon.performClick();
        idle();
        assertTrue(box.isShown());
        assertEquals("Hi there", message.getText().toString());

        // The box's own Close button closes it as well.
        tap(box, "Close");
        idle();
        assertFalse(menu.findViewById(R.id.message_box).isShown());
    }

    @Test
    public void messageBoxWithoutMessageIsUpToDate() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        menu.findViewById(R.id.message_icon).performClick();
        idle();
        // With no stored message the box shows the up-to-date string.
        assertEquals(menu.getString(R.string.allUpToDate),
                ((TextView) menu.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void feedbackOpensConversation() throws Exception {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        tap(menu.getWindow().getDecorView(), "Feedback");
        String logged = null;
        // The last log line under the "Feedback" tag is the one kept.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Feedback")) {
            logged = item.msg;
        }
        assertNotNull(logged);
        // The line must read "conversation FB[_", 32 hex digits, "]", 17 digits, then " device "
        // and a JSON object, which is parsed from its first brace.
        assertTrue(logged, logged.matches("conversation FB\\[_[0-9a-f]{32}\\]\\d{17} device \\{.*"));
        JSONObject device = new JSONObject(logged.substring(logged.indexOf('{')));
        assertEquals("com.evbetor.dotdot", device.getString("package"));
        assertEquals("Android", device.getString("sdk_type"));
    }

    @Test
    public void feedbackHelperRules() throws Exception {
        for (int i = 0; i < 50; i++) {
            // Each of 50 returned strings must be "RP" plus 17 digits, the last four forming a
            // number from 1000 to 9999.
            String report = a.a();
            assertTrue(report, report.matches("RP\\d{17}"));
            int suffix = Integer.parseInt(report.substring(report.length() - 4));
            assertTrue(suffix >= 1000 && suffix <= 9999);
        }
        long before = System.currentTimeMillis();
        String id = a.a(app);
        // The digits between "]" and the last four are compared with System.currentTimeMillis
        // taken just before the call and must not be earlier.
        String time = id.substring(id.indexOf(']') + 1, id.length() - 4);
        assertTrue(Long.parseLong(time) >= before);
        assertTrue(id.startsWith("FB[_" + com.umeng.common.c.d(app) + "]"));

        JSONObject device = a.b(app);
        String[] fields = {"device_id", "idmd5", "device_model", "appkey", "channel", "app_version",
                "version_code", "sdk_type", "sdk_version", "os", "os_version", "country", "language",
                "timezone", "resolution", "access", "access_subtype", "carrier", "cpu", "package"};
        // The length check means the object holds these 20 keys and no others.
        assertEquals(fields.length, device.length());
        for (String field : fields) {
            assertTrue(field, device.has(field));
        }
        // The country and language follow the test's locale, and app_version its version name.
        assertEquals("US", device.getString("country"));
        assertEquals("en", device.getString("language"));
        assertEquals("1.0", device.getString("app_version"));
    }

    @Test
    public void guidePagesFollowDotsAndHomeReturns() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        Intent opened = shadowOf(menu).getNextStartedActivity();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, opened).setup().get();
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.guide_pager);
        // The guide pager holds three pages.
        assertEquals(3, pager.getAdapter().getCount());

        // Moving to page 1 makes the second dot active and both others inactive.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.dot_shape_inactive, drawableOf(guide.findViewById(R.id.guide_dot_1)));
        assertEquals(R.drawable.dot_shape_active, drawableOf(guide.findViewById(R.id.guide_dot_2)));
        assertEquals(R.drawable.dot_shape_inactive, drawableOf(guide.findViewById(R.id.guide_dot_3)));

        tap(guide.getWindow().getDecorView(), "Home");
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Flags are compared whole, so CLEAR_TOP must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }
}
