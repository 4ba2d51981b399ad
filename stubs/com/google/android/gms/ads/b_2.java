package com.google.android.gms.ads;

import java.util.Set;

/**
 * Stand-in for the ads SDK's ad request, which no registry serves in this form: the test devices
 * that it names.
 */
public class b_2 {
    /** The emulator's test-device id. */
    public static final String a = "EMULATOR";

    final Set<String> testDevices;

    b_2(Set<String> testDevices) {
        this.testDevices = testDevices;
    }
}
