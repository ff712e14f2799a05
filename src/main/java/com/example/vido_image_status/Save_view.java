/*
 * Each time this screen is created it writes c.image_map as a new JPEG and then displays that same
 * bitmap, so a recreated screen writes another file while the map is still set. Back slides the
 * screen out to the right. Home first posts Constant.Finish to the editor's handler, when there is
 * one, and then finishes.
 */
package com.example.vido_image_status;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.vido_image_status.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the editor's picture from Constant.image_map into the creations folder and shows it;
 * home closes the editor too, which leaves the user on Dashboard.
 */
public class Save_view extends BaseActivity implements View.OnClickListener {
    AppCompatImageView back_btn, btn_home, img_save;
    BaseActivity baseActivity;
    Constant c = Constant.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_view);
        baseActivity = this;
        back_btn = findViewById(R.id.back_btn);
        btn_home = findViewById(R.id.btn_home);
        img_save = findViewById(R.id.img_save);
        back_btn.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        // With no picture left by the editor, nothing is written and the image view stays empty.
        if (c.image_map != null) {
            saveImage(c.image_map);
            img_save.setImageBitmap(c.image_map);
        }
    }

    /**
     * The same folder Createion_activity and CreationViewActivity list; the time stamp keeps each
     * name unique.
     */
    private void saveImage(Bitmap bitmap) {
        // getFilesDir is the app's internal storage, which needs no storage permission.
        File dir = new File(getFilesDir(), Constant.downLoadFolder);
        dir.mkdirs();
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A failed write is only printed; the picture is still shown below.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == back_btn) {
            finishLTR(baseActivity);
        } else if (v == btn_home) {
            if (Main_image_change_view.handler != null) {
                Main_image_change_view.handler.sendEmptyMessage(Constant.Finish);
            }
            finish();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }
}
