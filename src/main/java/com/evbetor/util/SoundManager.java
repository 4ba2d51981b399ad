/*
 * Holds the app's short sounds in one static SoundPool. loadSound maps each raw resource id to the
 * pool's sound id, and playSound looks that id up by resource.
 */
package com.evbetor.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.Hashtable;

/**
 * One pool shared by the whole app, on the music stream.
 */
public class SoundManager {
    private static final int MAX_STREAMS = 24;
    private static SoundPool pool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
    private static Hashtable<Integer, Integer> sounds = new Hashtable<Integer, Integer>();
    /**
     * Every loadSound call sets this from the "global" sound preference, so the most recent load
     * decides whether playSound plays at all.
     */
    private static boolean soundEnabled = false;

    public static int playSound(int soundRes) {
        int streamId = 0;

        if (soundEnabled) {
            Integer soundId = sounds.get(soundRes);

            if (soundId != null) {
                // Plays once at full volume on both channels, lowest priority, no loop and normal
                // rate. 0 is returned when sound is off or the resource was never loaded.
                streamId = pool.play(soundId.intValue(), 1.0F, 1.0F, 0, 0, 1.0F);
            }
        }

        return streamId;
    }

    public static void loadSound(Context context, int soundRes) {

        soundEnabled = context.getSharedPreferences("global", Context.MODE_PRIVATE).getBoolean("sound", true);

        if (soundEnabled) {
            sounds.put(Integer.valueOf(soundRes), Integer.valueOf(pool.load(context, soundRes, 1)));
        }
    }
}
