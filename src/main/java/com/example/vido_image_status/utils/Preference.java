/*
 * Runs as the Application subclass, which opens one private SharedPreferences file in onCreate and
 * keeps it and a single editor in static fields. The static getters and setters therefore work
 * anywhere once the application has been created. Each setter writes one key and commits
 * synchronously. The getters fall back to true for the first-time flag and to an empty string for
 * the three data strings.
 */
package com.example.vido_image_status.utils;

import android.content.SharedPreferences;

import androidx.multidex.MultiDexApplication;

public class Preference extends MultiDexApplication {
    /**
     * Null until onCreate runs; any getter or setter called before that throws
     * NullPointerException.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor prefEditor;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("procic", MODE_PRIVATE);
        prefEditor = preferences.edit();
    }


    public static void set_F_time(boolean isf_time) {
        prefEditor.putBoolean("f_time", isf_time).commit();
    }

    public static boolean get_F_time() {
        // Defaults to true, so it reads true until set_F_time(false) has been committed.
        return preferences.getBoolean("f_time", true);
    }

    public static void set_frame_data(String frame_data) {
        prefEditor.putString("frame", frame_data).commit();
    }

    public static String get_frame_data() {
        return preferences.getString("frame", "");
    }

    public static void set_frame_data_two(String frame_data) {
        prefEditor.putString("frame_two", frame_data).commit();
    }

    public static String get_frame_data_two() {
        return preferences.getString("frame_two", "");
    }

    public static void set_effect_data(String frame_data) {
        prefEditor.putString("effect", frame_data).commit();
    }

    public static String get_effect_data() {
        return preferences.getString("effect", "");
    }
}
