// Stand-in for Google Mobile Ads' NativeAd (not served by the registries here): an ad without
// content, handed out by AdLoader when StandIn.fill is on.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
