package com.example.vido_image_status;

import android.graphics.Typeface;
import android.os.Bundle;

import com.example.vido_image_status.utils.Constant;
import com.example.vido_image_status.utils.Preference;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Launcher without a layout: loads the sticker, frame and effect lists, asks for the rewarded ad,
 * then hands over to Dashboard.
 */
public class Splash extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundled lists are copied only on the first run; later runs read the saved copies, so
        // an unlock the editor saved there lasts.
        if (Preference.get_F_time()) {
            Preference.set_frame_data(Constant.load_frame(this));
            Preference.set_frame_data_two(Constant.load_frame_two(this));
            Preference.set_effect_data(Constant.effect_data(this));
        }
        // Each list is parsed separately, so one broken list leaves the others filled.
        Constant.frame_array = toArray(Preference.get_frame_data());
        Constant.frame_array_two = toArray(Preference.get_frame_data_two());
        Constant.frame_array_effect = toArray(Preference.get_effect_data());
        Constant.font_bold = Typeface.DEFAULT_BOLD;
        Constant.getInstance().load_video(this);
        // Splash finishes on handover, so back from Dashboard does not land on this screen again.
        switchActivityWithFinish(this, Dashboard.class, new Bundle());
    }

    // Missing or broken data gives an empty list, so the other lists still load.
    private static JSONArray toArray(String json) {
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
            // An empty array rather than null, so readers can take its length without a null
            // check.
            return new JSONArray();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }
}
