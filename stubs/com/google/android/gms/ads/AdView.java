// Stand-in for Google Mobile Ads' AdView (not served by the registries here): an empty banner view
// that keeps its settings and never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Banners stay empty, with or without StandIn.fill. */
    public void loadAd(AdRequest request) {
    }
}
