package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad listener, which no registry serves in this form.
 */
public abstract class a_2 {
    /** An ad has loaded. */
    public void d() {
    }
}
