// Stand-in for Google Mobile Ads (not served by the registries here): the fill switch of this stand-in.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;
import java.util.function.Supplier;

/** Whether stand-in ad loads succeed; off by default, so every load fails with "no fill". */
public final class StandIn {
    /** Only tests set it. */
    public static boolean fill = false;

    private StandIn() {
    }

    /** Answers a full-screen ad's load on the main looper: the new ad with fill on, else no fill. */
    public static <T> void answer(Supplier<T> ad, Consumer<T> loaded, Consumer<LoadAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                loaded.accept(ad.get());
            } else {
                failed.accept(new LoadAdError(3, "No fill (stand-in)"));
            }
        });
    }
}
