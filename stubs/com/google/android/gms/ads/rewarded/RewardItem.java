// Stand-in for Google Mobile Ads' RewardItem (not served by the registries here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
