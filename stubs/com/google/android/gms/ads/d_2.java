package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ads SDK's ad request builder, which no registry serves in this form.
 */
public class d_2 {
    private final Set<String> testDevices = new HashSet<String>();

    /** Adds a test device. */
    public d_2 a(String device) {
        this.testDevices.add(device);
        return this;
    }

    /** Builds the request. */
    public b_2 a() {
        return new b_2(new HashSet<String>(this.testDevices));
    }
}
