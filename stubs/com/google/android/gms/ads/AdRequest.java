package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ads SDK's ad request, whose real SDK needs an ad server: the test devices that
 * it names.
 */
public class AdRequest {
    /** The emulator's test-device id. */
    public static final String DEVICE_ID_EMULATOR = "EMULATOR";

    final Set<String> testDevices;

    AdRequest(Set<String> testDevices) {
        this.testDevices = testDevices;
    }

    /**
     * Stand-in for the ad request builder.
     */
    public static class Builder {
        private final Set<String> testDevices = new HashSet<String>();

        /** Adds a test device. */
        public Builder addTestDevice(String device) {
            this.testDevices.add(device);
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest(new HashSet<String>(this.testDevices));
        }
    }
}
