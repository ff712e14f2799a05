// Stand-in for Google Mobile Ads' InterstitialAd (not served by the registries here): a load
// answers on the main looper, with no fill unless StandIn.fill is on; show plays out at once.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandIn;

public class InterstitialAd extends StandIn.FullScreenAd {
    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback loadCallback) {
        // Ignores the unit id and request.
        StandIn.answer(InterstitialAd::new, loadCallback::onAdLoaded, loadCallback::onAdFailedToLoad);
    }
}
