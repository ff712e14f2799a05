package com.example.vido_image_status;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Base of every screen: switching screens, the status bar colour, and runtime permissions whose
 * outcome comes back through onPermissionsGranted or onPermissionsDenied with the request code.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Called with the request code once every permission asked for is held, either at once from
     * requestAppPermissions or after the system dialog.
     */
    public abstract void onPermissionsGranted(int requestCode);

    /**
     * Called when any permission in the request was refused, or when the request came back with no
     * results.
     */
    public abstract void onPermissionsDenied(int requestCode);

    public void changeStatusBarColor(int color) {
        // setStatusBarColor exists only from Lollipop (API 21); older devices keep their own
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    public void switchActivity(BaseActivity activity, Class<?> target) {
        switchActivity(activity, target, new Bundle());
    }

    public void switchActivity(BaseActivity activity, Class<?> target, Bundle bundle) {
        // The extras are copied from the bundle into the intent, so an empty bundle adds none.
        activity.startActivity(new Intent(activity, target).putExtras(bundle));
    }

    public void switchActivityWithFinish(BaseActivity activity, Class<?> target, Bundle bundle) {
        // The new screen is started before this one finishes, so back from it does not return
        // here.
        switchActivity(activity, target, bundle);
        activity.finish();
    }

    public void finishLTR(BaseActivity activity) {
        activity.finish();
        // Called right after finish, so it sets the closing animation: the old screen slides out
        // to the right.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Answers at once with onPermissionsGranted when every permission is held already; otherwise
     * the answer comes from onRequestPermissionsResult.
     */
    public void requestAppPermissions(String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // The whole array is requested again, including permissions already held, under
                // the same code.
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        onPermissionsGranted(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted, which counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // Any single refusal makes the whole request count as denied.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionsGranted(requestCode);
        } else {
            onPermissionsDenied(requestCode);
        }
    }

    // Code 300 is what a frame row's share waits for.
    public void checkStorage() {
        requestAppPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
    }

    // Code 100 is what the editor's camera waits for.
    public void startCameraCheck() {
        requestAppPermissions(new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
    }
}
