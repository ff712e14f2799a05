// Stand-in for Google Mobile Ads (not served by the registries here): the fill switch of this stand-in.
package com.google.android.gms.ads;

import android.app.Activity;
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
                // 3 matches AdRequest.ERROR_CODE_NO_FILL in the real library.
                failed.accept(new LoadAdError(3, "No fill (stand-in)"));
            }
        });
    }

    /** What the full-screen ads share: show plays out at once, shown then dismissed. */
    public abstract static class FullScreenAd {
        protected FullScreenContentCallback callback;

        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        public void show(Activity activity) {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            }
        }
    }
}
