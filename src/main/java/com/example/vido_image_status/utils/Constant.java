/*
 * Gathers app-wide state and helpers: request codes, storage path strings, static JSON arrays, a
 * URI shared between screens, ad unit ids and the currently loaded interstitial and rewarded ads.
 * setfullScreenAd and load_video start asynchronous loads. Their callbacks store the ad in a
 * static field and clear it again after it is shown or dismissed, so callers must check for null
 * before showing and load again for the next ad. The asset readers return a whole JSON file as
 * text, or null. getInstance hands out one lazily created shared instance for the non-static
 * members.
 */
package com.example.vido_image_status.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import com.example.vido_image_status.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;

public class Constant {
    public boolean isAdShow;
    public static final int REQUEST_CAMERA = 0;
    public static final int REQUEST_GALLERY = 1;
    public static final int REQUEST_CODE_IMAGE_CROPPER = 2;
    public static final int COPY_GALLERY = 3;
    public Bitmap image_map;

    public static String appFolderName = "propic";
    public static String downLoadFolder = "download";
    public static String image = "image";
    /**
     * Built once at class initialisation from appFolderName, giving "/propic"; reassigning
     * appFolderName later changes neither this string nor CROPPED_IMAGE_FILEPATH.
     */
    public static String appFolderNameHidden = "/" + appFolderName;

    /**
     * Fixed when the class loads as the external storage root plus /propic/test.jpg; a root of
     * /storage/emulated/0 gives /storage/emulated/0/propic/test.jpg.
     */
    public static final String CROPPED_IMAGE_FILEPATH = Environment.getExternalStorageDirectory() + appFolderNameHidden + "/test.jpg";

    public static int Finish = 100;
    /** The FileProvider declared in the manifest, for files handed to other apps. */
    public static final String FILE_PROVIDER_AUTHORITY = "com.pictureborder.provider";
    public static Typeface font_bold;
    /**
     * Static, so a picture picked on one screen is seen by fragments that read it later; it is
     * null until something assigns it.
     */
    public static Uri imageUri;
    /**
     * categoryArray starts null, while the three frame arrays start empty and can be read before
     * anything fills them.
     */
    public static JSONArray categoryArray;
    public static JSONArray frame_array = new JSONArray();
    public static JSONArray frame_array_two = new JSONArray();
    public static JSONArray frame_array_effect = new JSONArray();

    /**
     * interstitialId is passed to setfullScreenAd's load and video_ad_id to load_video's load; the
     * other ids are not read in this class.
     */
    public static String interstitialId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String video_ad_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String nativ_ad_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String app_open_ad_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String banner_ad_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Null until a load succeeds, and reset to null when a load fails and as soon as the ad starts
     * showing.
     */
    public static InterstitialAd mInterstitialAd;

    public void setfullScreenAd(Activity activity) {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, interstitialId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        Logger.print("<<<<<< ad is loaded");
                        // Each successful load replaces any ad still stored here, and the content
                        // callback is attached to that new ad before it can be shown.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Logger.print("<<<<<< ad dismissed");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Logger.print("<<<<<< ad Error:" + adError.toString());

                            }

                            // Clearing on show rather than on dismiss means a shown ad is never
                            // offered again; setfullScreenAd has to run again to have another
                            // ready.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                mInterstitialAd = null;

                            }

                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                        Logger.print("<<<<<< Ad onAdFailedToLoad");

                    }
                });

    }

    /**
     * Counterpart of mInterstitialAd for load_video: set on load and cleared on load failure or
     * dismissal, so it stays non-null while the ad is on screen.
     */
    public static RewardedAd mRewardedAd;
    private static Constant manager;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards;
     * isAdShow and image_map live on this instance.
     */
    public static Constant getInstance() {
        if (manager == null) {
            manager = new Constant();
        }
        return manager;
    }

    /**
     * Returns true when mobile or wifi is connected and false otherwise; a type that the device
     * lacks has no network info and counts as not connected.
     */
    public boolean checkInternectConnection(Activity context) {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
                return true;
            } else {
                return false;
            }

    }

    public void load_video(Activity activity) {
        AdRequest adRequest2 = new AdRequest.Builder().build();
        // Returns at once; mRewardedAd is filled later by onAdLoaded, or left null by
        // onAdFailedToLoad.
        RewardedAd.load(activity, video_ad_id, adRequest2, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mRewardedAd = null;

            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;

                mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        Logger.print("<<<<< AB video ad onAdShowedFullScreenContent");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Logger.print("<<<<< AB video ad onAdFailedToShowFullScreenContent");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        mRewardedAd = null;
                        Logger.print("<<<<< AB video ad onAdDismissedFullScreenContent");
                    }
                });
            }
        });

    }

    /**
     * clipart_45 is not listed, so the position is one less than the drawable's number up to index
     * 43 and two less from index 44 on; for example, index 44 holds clipart_46, and the array has
     * 63 entries.
     */
    public static int[] arrSmiley = {R.drawable.clipart_1, R.drawable.clipart_2, R.drawable.clipart_3, R.drawable.clipart_4, R.drawable.clipart_5, R.drawable.clipart_6, R.drawable.clipart_7, R.drawable.clipart_8,
            R.drawable.clipart_9, R.drawable.clipart_10, R.drawable.clipart_11, R.drawable.clipart_12, R.drawable.clipart_13, R.drawable.clipart_14,
            R.drawable.clipart_15, R.drawable.clipart_16, R.drawable.clipart_17, R.drawable.clipart_18, R.drawable.clipart_19, R.drawable.clipart_20, R.drawable.clipart_21, R.drawable.clipart_22,
            R.drawable.clipart_23, R.drawable.clipart_24, R.drawable.clipart_25, R.drawable.clipart_26, R.drawable.clipart_27, R.drawable.clipart_28, R.drawable.clipart_29, R.drawable.clipart_30,
            R.drawable.clipart_31, R.drawable.clipart_32, R.drawable.clipart_33, R.drawable.clipart_34, R.drawable.clipart_35, R.drawable.clipart_36, R.drawable.clipart_37, R.drawable.clipart_38,
            R.drawable.clipart_39, R.drawable.clipart_40, R.drawable.clipart_41, R.drawable.clipart_42, R.drawable.clipart_43, R.drawable.clipart_44,
            R.drawable.clipart_46, R.drawable.clipart_47,
            R.drawable.clipart_48, R.drawable.clipart_49, R.drawable.clipart_50, R.drawable.clipart_51, R.drawable.clipart_52,
            R.drawable.clipart_53, R.drawable.clipart_54, R.drawable.clipart_55, R.drawable.clipart_56, R.drawable.clipart_57, R.drawable.clipart_58, R.drawable.clipart_59,
            R.drawable.clipart_60, R.drawable.clipart_61, R.drawable.clipart_62, R.drawable.clipart_63, R.drawable.clipart_64};


    /**
     * Reads the whole frame_data.json asset into a buffer sized by available(), decodes it as
     * UTF-8 and returns the text. An IOException, including a missing asset, is printed and gives
     * null, so callers must handle null.
     */
    public static String load_frame(Activity activity) {
        String json = null;
        try {
            InputStream is = activity.getAssets().open("frame_data.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Same read and null-on-failure result as load_frame, but for frame_two_data.json.
     */
    public static String load_frame_two(Activity activity) {
        String json = null;
        try {
            InputStream is = activity.getAssets().open("frame_two_data.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Same read and null-on-failure result as load_frame, but for appdata.json.
     */
    public static String load_appdata(Activity activity) {
        String json = null;
        try {
            InputStream is = activity.getAssets().open("appdata.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * maps to false; the returned info itself is ignored.
     */
    public static boolean isAppInstalled(Context context,String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Same read and null-on-failure result as load_frame, but for effect.json.
     */
    public static String effect_data(Activity activity) {
        String json = null;
        try {
            InputStream is = activity.getAssets().open("effect.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
