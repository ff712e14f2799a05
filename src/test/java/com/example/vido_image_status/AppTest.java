/*
 * Base for Robolectric tests that drive the app through its real screens. Each test starts from
 * Splash, and next builds whatever screen the previous one started, which chains into openEditor.
 * pickPhoto and crop play the gallery and the cropper by taking the editor's requests for results
 * and feeding results back. Media answers the media authority from files in the cache folder, so
 * content URIs given to the app resolve to real JPEGs. Under the paused looper, posted work runs
 * only when a test idles the main looper, which is why the helpers idle after each action.
 */
package com.example.vido_image_status;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.vido_image_status.utils.Constant;
import com.google.android.gms.ads.StandIn;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: starting the app, following its screens, and the system's part. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    /**
     * Subclasses grant these before starting the app.
     */
    static final String STORAGE_READ = android.Manifest.permission.READ_EXTERNAL_STORAGE;
    static final String STORAGE_WRITE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Before
    public void resetStatics() throws ReflectiveOperationException {
        // FileProvider keeps the roots of the first test's files, and each test has its own.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // These statics can keep values left by an earlier test, so the ad state is put back
        // before each one.
        Constant.getInstance().isAdShow = false;
        Constant.mRewardedAd = null;
        Constant.mInterstitialAd = null;
        StandIn.fill = false;
    }

    android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity and follows it to the Dashboard it opens. */
    Dashboard startApp() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // setup runs the whole start of the activity, through resume.
        Activity splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        // Splash finishes itself in onCreate through switchActivityWithFinish.
        assertTrue(splash.isFinishing());
        return next(splash, Dashboard.class);
    }

    /** Builds the screen that from has just started, checking that it is of the given class. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each call takes one started
        // screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from that intent hands the new screen the extras its caller put in.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (background work may post to it). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        // Up to 200 rounds of 50 ms on the looper clock plus 25 ms of real sleep: at most 10 s of
        // looper time, and at least 5 s of real time, before the assertion fails.
        for (int i = 0; i < 200 && !met; i++) {
            // Advances the clock too, for delayed messages of background loopers.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // The real sleep gives threads outside the looper time to run.
            Thread.sleep(25);
            met = done.getAsBoolean();
        }
        assertTrue("timed out", met);
    }

    static void click(RecyclerView list, int position, int viewId) {
        // The list lays out its rows only when the looper runs, and a row not laid out has no view
        // holder. A viewId of 0 clicks the row itself.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        // Runs any work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the editor as a user does: the first category, then its first frame. */
    Main_image_change_view openEditor() {
        Dashboard dashboard = startApp();
        click(dashboard.findViewById(R.id.recycler_view), 0, R.id.bk);
        Category_wise_dashboard category = next(dashboard, Category_wise_dashboard.class);
        click(category.findViewById(R.id.recycler_view), 0, R.id.item_image);
        return next(category, Main_image_change_view.class);
    }

    /**
     * Writes a solid-colour picture of the given size as a JPEG, making its folders first, and
     * returns the file so it can be used inside a call.
     */
    static File jpeg(File file, int width, int height, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Plays the cropper that the editor starts, and hands its result back to the editor. */
    static void crop(Main_image_change_view editor) {
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(
                stand.image.lib.cropimage.CropImageActivity.class, request).setup().get();
        // The cropper's result code and data go back to the editor as if the cropper had finished.
        shadowOf(editor).receiveResult(request, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The gallery's part: a picture in MediaStore, picked and handed back to the editor. */
    void pickPhoto(Main_image_change_view editor, int width, int height) throws IOException {
        // Registering under the media authority makes the content URI below resolve to Media.
        Robolectric.setupContentProvider(Media.class, "media");
        editor.findViewById(R.id.btn_add).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Id 7 here matches the last segment of the URI below, so Media opens this file for it.
        jpeg(Media.file(app(), 7), width, height, Color.RED);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        crop(editor);
    }

    /** A small MediaStore: rows are files named by their id in the app's cache folder. */
    public static class Media extends ContentProvider {
        /**
         * Ids from insert start at 101, so inserted rows do not reuse the fixed id 7.
         */
        static int last = 100;

        static File file(Context context, long id) {
            return new File(context.getCacheDir(), "media/" + id);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, ++last);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // parseId reads the last path segment, so .../101 opens cache/media/101.
            File file = file(getContext(), ContentUris.parseId(uri));
            // Makes the folder so that a write mode can create the file.
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the two OpenableColumns columns are returned, whatever projection is asked for,
            // with size 0 for a file not yet written.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            File file = file(getContext(), ContentUris.parseId(uri));
            cursor.addRow(new Object[]{file.getName(), file.length()});
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }
}
