package com.umeng.fb;

import android.content.Context;
import android.util.Log;

import com.umeng.fb.c.a;

/**
 * Stand-in for the feedback SDK's agent, which no registry serves. There is no feedback server:
 * syncing finds no replies, and a new conversation is written to the log.
 */
public class m {
    private final Context context;

    public m(Context context) {
        this.context = context;
    }

    /** Syncs the replies to earlier feedback; with no server there are none. */
    public void c() {
    }

    /** Opens a feedback conversation with its id and the device information. */
    public void f() {
        Log.i("Feedback", "conversation " + a.a(this.context) + " device " + a.b(this.context));
    }
}
