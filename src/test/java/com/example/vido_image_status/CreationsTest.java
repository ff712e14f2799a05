/*
 * Tests of the My creations screens, reached from the Dashboard as a user would. openCreations
 * writes the given number of JPEGs into the folder Save_view saves to and waits for the grid;
 * openCreation then taps one row to open the viewer. The tests check the grid and its empty
 * message, the viewer's counter and stepping, sharing through the Media provider, deleting with
 * its confirm dialog, and the preview tab.
 */
package com.example.vido_image_status;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.content.ContentUris;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.vido_image_status.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreationsTest extends AppTest {

    /**
     * The folder Save_view writes into, under the app's internal files.
     */
    private File folder() {
        return new File(app().getFilesDir(), Constant.downLoadFolder);
    }

    /** Saves count creations, then opens My creations from the Dashboard and waits for its list. */
    private Createion_activity openCreations(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Names follow the IMG_ pattern, and the sizes 30, 31, 32 px differ, so each picture
            // can be told apart by its width.
            jpeg(new File(folder(), "IMG_" + i + ".jpg"), 30 + i, 30 + i, Color.GREEN);
        }
        // Granted before launch, so requestAppPermissions answers through onPermissionsGranted
        // without a dialog.
        shadowOf(app()).grantPermissions(STORAGE_READ, STORAGE_WRITE);
        Dashboard dashboard = startApp();
        dashboard.findViewById(R.id.btn_creation).performClick();
        Createion_activity creations = next(dashboard, Createion_activity.class);
        RecyclerView grid = creations.findViewById(R.id.recycler_view);
        View empty = creations.findViewById(R.id.middle_msg);
        // Either outcome ends the wait, so the same helper serves the empty case.
        idleUntil(() -> grid.getAdapter() != null || empty.getVisibility() == View.VISIBLE);
        return creations;
    }

    private CreationViewActivity openCreation(int count, int position) throws Exception {
        Createion_activity creations = openCreations(count);
        click(creations.findViewById(R.id.recycler_view), position, R.id.img_rowgallery);
        return next(creations, CreationViewActivity.class);
    }

    private static String count(CreationViewActivity viewer) {
        return ((TextView) viewer.findViewById(R.id.lbl_count)).getText().toString();
    }

    private static File shown(CreationViewActivity viewer) {
        // listFile is static and indexed by the pager's current page, so this is the file on
        // screen.
        return CreationViewActivity.listFile[viewer.viewPager.getCurrentItem()];
    }

    @Test
    public void myCreationsListsTheSavedPictures() throws Exception {
        Createion_activity creations = openCreations(3);
        // Three files give three rows.
        assertEquals(3, ((RecyclerView) creations.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.GONE, creations.findViewById(R.id.middle_msg).getVisibility());
    }

    @Test
    public void noCreationsShowsTheMessage() throws Exception {
        Createion_activity creations = openCreations(0);
        assertEquals(View.VISIBLE, creations.findViewById(R.id.middle_msg).getVisibility());
    }

    @Test
    public void viewerCountsAndSteps() throws Exception {
        // Row 1 opens the second picture, and the counter is 1-based: 2/3.
        CreationViewActivity viewer = openCreation(3, 1);
        assertEquals("2/3", count(viewer));
        viewer.findViewById(R.id.btn_next).performClick();
        assertEquals("3/3", count(viewer));
        viewer.findViewById(R.id.btn_next).performClick();
        // Next on the last picture stays there.
        assertEquals("3/3", count(viewer));
        viewer.findViewById(R.id.btn_prev).performClick();
        assertEquals("2/3", count(viewer));
    }

    @Test
    public void shareStoresTheCreationInMediaStoreAndOffersIt() throws Exception {
        // Registered before the viewer opens, so the insert made by share lands in Media.
        Robolectric.setupContentProvider(Media.class, "media");
        CreationViewActivity viewer = openCreation(2, 1);
        for (int button : new int[]{R.id.btn_sharefullgallery, R.id.btn_whatspp, R.id.btn_facebook}) {
            viewer.findViewById(button).performClick();
            // Each button starts a chooser; the intent it wraps in EXTRA_INTENT carries the
            // stream.
            Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("media", stream.getAuthority());
            // The id is the one insert handed out, from 101 up.
            File stored = Media.file(app(), ContentUris.parseId(stream));
            // Robolectric stands in for MediaStore's getBitmap, so only the written JPEG is checked.
            assertNotNull(BitmapFactory.decodeFile(stored.getPath()));
        }
    }

    @Test
    public void deleteRemovesTheFileAndTheLastOneClosesTheViewer() throws Exception {
        Robolectric.setupContentProvider(Media.class, "media");
        CreationViewActivity viewer = openCreation(2, 0);
        File first = shown(viewer);
        viewer.findViewById(R.id.btn_deletefullgallery).performClick();
        // No keeps the file.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_no).performClick();
        assertTrue(first.exists());
        viewer.findViewById(R.id.btn_deletefullgallery).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        // Deleting one of two leaves 1/1 and the viewer open.
        assertEquals("1/1", count(viewer));
        assertFalse(viewer.isFinishing());
        viewer.findViewById(R.id.btn_deletefullgallery).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        assertEquals(0, folder().list().length);
        // Deleting the last picture empties the folder and closes the viewer.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void previewShowsTheCreationInEachTab() throws Exception {
        CreationViewActivity viewer = openCreation(2, 1);
        File file = shown(viewer);
        viewer.findViewById(R.id.btn_preview).performClick();
        Preview preview = next(viewer, Preview.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Coming from a creation, the Instagram tab takes its imageHide path and hides the photo
        // circle.
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.select_image).getVisibility());
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) preview.findViewById(R.id.frme)).getDrawable();
        assertNotNull(picture);
        // Widths differ per file, so a matching width shows the tab holds the file that was on
        // screen.
        assertEquals(BitmapFactory.decodeFile(file.getPath()).getWidth(), picture.getBitmap().getWidth());
    }
}
