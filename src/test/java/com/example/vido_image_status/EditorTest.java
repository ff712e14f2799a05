/*
 * Robolectric tests of the photo editor and the screens next to it. Most start from openEditor,
 * which lands on the editor showing the pop_1 frame, drive its strips, dialogs and bars through
 * clicks, touches and results, and read the outcome back through frameOf (the frame's background
 * resource id) and photo (the bitmap in the picture view). Others cover the category screen's
 * share and storage permissions, the preview and save screens, and rewarded unlocks saved in
 * Preference.
 */
package com.example.vido_image_status;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.example.vido_image_status.textaddmodule.stickutils.ClipArt;
import com.example.vido_image_status.utils.Constant;
import com.example.vido_image_status.utils.Preference;
import com.google.android.gms.ads.StandIn;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditorTest extends AppTest {

    /**
     * Compares frames by the resource id Robolectric's shadow recorded when iv_Frame's background
     * was created, not by pixels.
     */
    private static int frameOf(Main_image_change_view editor) {
        return shadowOf(editor.findViewById(R.id.iv_Frame).getBackground()).getCreatedFromResId();
    }

    /**
     * The cast throws ClassCastException if the view holds anything but a BitmapDrawable.
     */
    private static Bitmap photo(Main_image_change_view editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_ImgeView)).getDrawable()).getBitmap();
    }

    @Test
    public void chosenFrameOpensTheEditorWithTheCategoryStrip() {
        Main_image_change_view editor = openEditor();
        int pop = editor.getResources().getIdentifier("pop_1", "drawable", editor.getPackageName());
        assertEquals(pop, frameOf(editor));
        assertEquals(6, ((RecyclerView) editor.findViewById(R.id.rec_border)).getAdapter().getItemCount());
    }

    @Test
    public void borderStripChangesTheFrame() {
        Main_image_change_view editor = openEditor();
        click(editor.findViewById(R.id.rec_border), 1, R.id.frma1);
        assertEquals(editor.getResources().getIdentifier("frame_1", "drawable", editor.getPackageName()), frameOf(editor));
    }

    @Test
    public void shareWritesTheRowsFrameAndOffersIt() throws Exception {
        Dashboard dashboard = startApp();
        click(dashboard.findViewById(R.id.recycler_view), 0, R.id.bk);
        Category_wise_dashboard category = next(dashboard, Category_wise_dashboard.class);
        // Registers Picasso's provider by hand under the app-prefixed authority, so Picasso has a
        // context when the share loads the frame in this test.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.example.vido_image_status.com.squareup.picasso");
        // Granted before the click, so the share proceeds without the request that the next test
        // refuses.
        shadowOf(category.getApplication()).grantPermissions(STORAGE_READ, STORAGE_WRITE);
        click(category.findViewById(R.id.recycler_view), 0, R.id.share_btn);
        Intent[] chooser = new Intent[1];
        // The share finishes asynchronously, so the main looper runs until something starts; the
        // one-element array holds the intent because the lambda can only capture effectively final
        // locals.
        idleUntil(() -> (chooser[0] = shadowOf(category).getNextStartedActivity()) != null);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        Bitmap written = BitmapFactory.decodeStream(category.getContentResolver().openInputStream(shared));
        Bitmap frame = BitmapFactory.decodeResource(category.getResources(), R.drawable.pop_1);
        // Same width as pop_1 decoded from resources, so the written file is row 0's frame at its
        // resource size.
        assertEquals(frame.getWidth(), written.getWidth());
    }

    @Test
    public void refusedPermissionsReachOnPermissionsDenied() {
        Dashboard dashboard = startApp();
        click(dashboard.findViewById(R.id.recycler_view), 0, R.id.bk);
        Category_wise_dashboard category = next(dashboard, Category_wise_dashboard.class);
        click(category.findViewById(R.id.recycler_view), 0, R.id.share_btn);
        // Without granted permissions, share asks for them under code 300.
        assertEquals(300, shadowOf(category).getLastRequestedPermission().requestCode);
        shadowOf(category).getNextStartedActivity(); // the system's permission dialog
        category.onRequestPermissionsResult(300, new String[]{STORAGE_READ, STORAGE_WRITE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(category).getNextStartedActivity());
    }

    @Test
    public void galleryPhotoIsCroppedToASquareAndShown() throws Exception {
        Main_image_change_view editor = openEditor();
        // An 80 by 40 pick is cropped to a square of the shorter side, min(80, 40) = 40, checked
        // on both axes.
        pickPhoto(editor, 80, 40);
        Bitmap shown = photo(editor);
        assertEquals(40, shown.getWidth());
        assertEquals(40, shown.getHeight());
        // The centre pixel must stay strongly red, so the crop kept the picture's colours and not
        // only its size.
        assertTrue(Color.red(shown.getPixel(20, 20)) > 200 && Color.green(shown.getPixel(20, 20)) < 60);
    }

    @Test
    public void cameraAsksPermissionThenShowsTheCroppedCapture() throws Exception {
        Main_image_change_view editor = openEditor();
        shadowOf(editor.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        editor.findViewById(R.id.btn_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        assertEquals(100, shadowOf(editor).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(editor).getLastRequestedPermission().requestedPermissions;
        // Grants every asked permission: 0 is PackageManager.PERMISSION_GRANTED, given once in
        // each of three results.
        editor.onRequestPermissionsResult(100, asked, new int[]{0, 0, 0});
        Intent capture = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // No camera runs under Robolectric, so the test writes a 30 by 60 JPEG into the cache file
        // where the capture result is expected.
        jpeg(new File(editor.getExternalCacheDir(), "pickImageResult.jpeg"), 30, 60, Color.BLUE);
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
        crop(editor);
        // 30 by 60 crops to 30 by 30, so the height falls from 60 to 30.
        assertEquals(30, photo(editor).getHeight());
    }

    @Test
    public void stickerIsAddedMovedAndFaded() {
        Main_image_change_view editor = openEditor();
        // In this editor iv_text opens the sticker strip; its row 0 adds one sticker to the layer.
        editor.findViewById(R.id.iv_text).performClick();
        click(editor.findViewById(R.id.rec_border), 0, R.id.image);
        RelativeLayout layer = editor.findViewById(R.id.add_sticker);
        assertEquals(1, layer.getChildCount());
        ClipArt sticker = (ClipArt) layer.getChildAt(0);
        // All three events share down time t, which ties them into one gesture.
        long t = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40, 30, 0));
        // Dragging from x 10 to x 40 moves the sticker by 40 - 10 = 30, within half a pixel.
        assertEquals(30f, sticker.getTranslationX(), 0.5f);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_seekNEXT).getVisibility());
        SeekBar opacity = editor.findViewById(R.id.seek_opacity);
        // Half the bar's maximum gives the sticker's inner view alpha 0.5 within 0.01, whatever
        // that maximum is.
        opacity.setProgress(opacity.getMax() / 2);
        assertEquals(0.5f, sticker.getChildAt(0).getAlpha(), 0.01f);
    }

    @Test
    public void effectChangesThePhotosPixels() throws Exception {
        Main_image_change_view editor = openEditor();
        pickPhoto(editor, 40, 40);
        // iv_stkr opens the effect strip; its row 0 changes the picked 40 by 40 photo.
        editor.findViewById(R.id.iv_stkr).performClick();
        click(editor.findViewById(R.id.rec_border), 0, R.id.image);
        int grey = photo(editor).getPixel(20, 20);
        // Red, green and blue of the centre agree within 2 and lie between 30 and 200, so the
        // effect greys the photo instead of blanking it.
        assertEquals(Color.red(grey), Color.green(grey), 2);
        assertEquals(Color.green(grey), Color.blue(grey), 2);
        assertTrue(Color.red(grey) > 30 && Color.red(grey) < 200);
    }

    @Test
    public void rotateTurnsThePhotoByTheBar() {
        Main_image_change_view editor = openEditor();
        editor.findViewById(R.id.btn_effect).performClick();
        SeekBar bar = editor.findViewById(R.id.seekBar1);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.setProgress(90);
        // Progress maps straight to degrees: 90 gives exactly 90 degrees of rotation.
        assertEquals(90f, editor.findViewById(R.id.iv_ImgeView).getRotation(), 0f);
    }

    @Test
    public void rewardedVideoUnlocksTheStickerForGood() throws Exception {
        StandIn.fill = true;
        Main_image_change_view editor = openEditor();
        editor.findViewById(R.id.iv_text).performClick();
        RecyclerView strip = editor.findViewById(R.id.rec_border);
        // View type 2 marks a locked row; row 3 starts locked.
        assertEquals(2, strip.getAdapter().getItemViewType(3));
        click(strip, 3, R.id.image);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        // Idles the main looper after yes so the reward's queued work runs before the sticker and
        // the unlock are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RelativeLayout) editor.findViewById(R.id.add_sticker)).getChildCount());
        assertEquals(1, strip.getAdapter().getItemViewType(3));
        // The unlock persists: entry 3 of the saved frame data now has val false, which a restart
        // reads back.
        assertFalse(new JSONArray(Preference.get_frame_data()).getJSONObject(3).getBoolean("val"));
    }

    @Test
    public void lockedItemWithNoAdLoadedSaysTheVideoIsLoading() {
        // StandIn.fill stays unset here, so no rewarded ad is loaded.
        Main_image_change_view editor = openEditor();
        editor.findViewById(R.id.iv_stkr).performClick();
        click(editor.findViewById(R.id.rec_border), 2, R.id.image);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        assertEquals("Video is loading.please wait !", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void previewShowsThePhotoInTheFrame() throws Exception {
        Main_image_change_view editor = openEditor();
        pickPhoto(editor, 40, 40);
        editor.findViewById(R.id.btn_preview).performClick();
        Preview preview = next(editor, Preview.class);
        assertEquals(3, ((TabLayout) preview.findViewById(R.id.tabLayout)).getTabCount());
        shadowOf(Looper.getMainLooper()).idle();
        ImageView circle = preview.findViewById(R.id.select_image);
        assertEquals(40, ((BitmapDrawable) circle.getDrawable()).getBitmap().getWidth());
        // The preview's frme view carries the editor's frame resource, compared through the
        // recorded ids.
        assertEquals(frameOf(editor), shadowOf(preview.findViewById(R.id.frme).getBackground()).getCreatedFromResId());
    }

    @Test
    public void saveWritesTheFramedPictureAndHomeClosesTheEditor() throws Exception {
        Main_image_change_view editor = openEditor();
        pickPhoto(editor, 40, 40);
        editor.findViewById(R.id.ibsave).performClick();
        Save_view saved = next(editor, Save_view.class);
        // listFiles gives null when the download folder does not exist, which would fail here with
        // a NullPointerException rather than at the count.
        File[] files = new File(saved.getFilesDir(), Constant.downLoadFolder).listFiles();
        assertEquals(1, files.length);
        Bitmap picture = BitmapFactory.decodeFile(files[0].getPath());
        View frame = editor.findViewById(R.id.fm_mainfr);
        // The picture is saved at the on-screen width of fm_mainfr, not at the photo's 40 pixels.
        assertEquals(frame.getWidth(), picture.getWidth());
        int photo = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        // A point a tenth of the way down the centre column lies on the frame, not the photo.
        int ring = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 10);
        assertTrue(Color.red(photo) > 200 && Color.green(photo) < 60);
        assertTrue("frame drawn over the photo", Color.green(ring) > 120);
        saved.findViewById(R.id.btn_home).performClick();
        // Home finishes the save screen and the editor behind it once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saved.isFinishing());
        assertTrue(editor.isFinishing());
    }
}
