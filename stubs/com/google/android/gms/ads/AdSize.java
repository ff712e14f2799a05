// Stand-in for Google Mobile Ads' AdSize (not served by the registries here): the banner size only.
package com.google.android.gms.ads;

public final class AdSize {
    /** A 320x50 banner. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
