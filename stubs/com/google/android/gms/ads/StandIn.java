// Stand-in for Google Mobile Ads (not served by the registries here): the fill switch of this stand-in.
package com.google.android.gms.ads;

/** Whether stand-in ad loads succeed; off by default, so every load fails with "no fill". */
public final class StandIn {
    /** Only tests set it. */
    public static boolean fill = false;

    private StandIn() {
    }
}
