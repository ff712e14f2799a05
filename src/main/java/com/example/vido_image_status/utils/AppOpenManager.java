package com.example.vido_image_status.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads one app-open ad for the given unit and shows it on the activity once it has loaded.
 */
public class AppOpenManager {

    /**
     * The ad starts loading as soon as the manager is made, and each new manager loads a fresh
     * one.
     */
    public AppOpenManager(Activity activity, String adUnitId) {
        AppOpenAd.load(activity, adUnitId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                // The load may end after the user has left; a finishing activity shows nothing.
                if (!activity.isFinishing()) {
                    appOpenAd.show(activity);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load is only logged and never retried.
                Logger.print("<<<<<< app open ad failed to load");
            }
        });
    }
}
