/*
 * Robolectric tests of the start screen, each beginning with startApp. They check the lists loaded
 * into Constant's static fields and the saved preference that overrides them, the category list
 * and the category screen it opens with ads off and on, the share and privacy buttons, the page
 * link that tries an app package before the plain browser, and the back-press dialog.
 */
package com.example.vido_image_status;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.vido_image_status.utils.Constant;
import com.example.vido_image_status.utils.Preference;
import com.google.android.gms.ads.StandIn;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends AppTest {

    @Test
    public void startLoadsBundledListsAndShowsCategories() throws Exception {
        // Set before startApp, since the rewarded ad asserted below is expected to be loaded by
        // the time the start finishes.
        StandIn.fill = true;
        Dashboard dashboard = startApp();
        assertEquals(12, Constant.frame_array.length());
        assertEquals(3, Constant.frame_array_effect.length());
        assertNotNull("rewarded ad asked for", Constant.mRewardedAd);
        RecyclerView list = dashboard.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        // Runs pending main-looper work so the rows are laid out; otherwise the view holder lookup
        // below can return null.
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cate_name);
        assertEquals("Nature", name.getText().toString());
        assertEquals(View.GONE, dashboard.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void restartReadsSavedUnlocksNotTheBundledLists() throws Exception {
        startApp();
        // A reference, not a copy, so the change to entry 3 edits Constant.frame_array itself
        // until that field is replaced.
        JSONArray stickers = Constant.frame_array;
        stickers.getJSONObject(3).put("val", false);
        Preference.set_frame_data(stickers.toString());
        // Emptied so that 12 entries after the second start can only come from loading again.
        Constant.frame_array = new JSONArray();
        startApp();
        // Entry 3 keeps the saved false, so the restart read the preference instead of the bundled
        // list, where this entry is locked.
        assertFalse(Constant.frame_array.getJSONObject(3).getBoolean("val"));
        assertEquals(12, Constant.frame_array.length());
    }

    @Test
    public void categoryOpensTitledWithOneRowPerFrame() {
        Dashboard dashboard = startApp();
        click(dashboard.findViewById(R.id.recycler_view), 0, R.id.bk);
        Category_wise_dashboard category = next(dashboard, Category_wise_dashboard.class);
        assertEquals("Party", ((TextView) category.findViewById(R.id.title)).getText().toString());
        RecyclerView list = category.findViewById(R.id.recycler_view);
        // With ads off the list holds only the six frame rows, all of type 1; position 2 turns
        // into an ad row once ads are on.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(2));
    }

    @Test
    public void adsOnPutAnAdRowBeforeEveryThirdFrame() {
        Dashboard dashboard = startApp();
        Constant.getInstance().isAdShow = true;
        click(dashboard.findViewById(R.id.recycler_view), 0, R.id.bk);
        RecyclerView list = next(dashboard, Category_wise_dashboard.class).findViewById(R.id.recycler_view);
        assertEquals(8, list.getAdapter().getItemCount());
        for (int i = 0; i < 8; i++) {
            // Six frames plus two ad rows make 8; ads (type 2) sit at 2 and 6, with frames at 0,
            // 1, 3, 4, 5 and 7, so one ad precedes the third frame and one the sixth.
            assertEquals("row " + i, i == 2 || i == 6 ? 2 : 1, list.getAdapter().getItemViewType(i));
        }
    }

    @Test
    public void shareSendsTheStoreLink() {
        Dashboard dashboard = startApp();
        dashboard.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.vido_image_status",
                send.getStringExtra(Intent.EXTRA_TEXT));
        dashboard.findViewById(R.id.btn_privacy).performClick();
        Intent view = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://policy.example/p/privacy-policy.html", view.getDataString());
    }

    @Test
    public void pageOpensInInstagramFirstAndTheBrowserWhenItIsMissing() {
        Dashboard dashboard = startApp();
        // With activity checking on, Robolectric throws ActivityNotFoundException for a started
        // intent that nothing resolves, so the app-package attempt fails while only the browser
        // intent is registered.
        shadowOf(dashboard.getApplication()).checkActivities(true);
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://photos.example/app-page/"));
        shadowOf(dashboard.getPackageManager()).addResolveInfoForIntent(browse, resolve("browser"));
        dashboard.findViewById(R.id.animationView).performClick();
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertNull(opened.getPackage());
        assertEquals("https://photos.example/app-page/", opened.getDataString());

        // Once the package-restricted copy resolves as well, the second click starts it instead of
        // the browser one.
        Intent inApp = new Intent(browse).setPackage("com.instagram.android");
        shadowOf(dashboard.getPackageManager()).addResolveInfoForIntent(inApp, resolve("com.instagram.android"));
        dashboard.findViewById(R.id.animationView).performClick();
        assertEquals("com.instagram.android", shadowOf(dashboard).getNextStartedActivity().getPackage());
    }

    /**
     * Minimal ResolveInfo the shadow package manager needs to count an intent as resolvable: a
     * package and a class name built from it.
     */
    private static ResolveInfo resolve(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        return info;
    }

    @Test
    public void backAsksBeforeClosing() {
        Dashboard dashboard = startApp();
        dashboard.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_no).performClick();
        assertFalse(dashboard.isFinishing());
        // No leaves the activity running and closes the dialog, so the second back press opens a
        // new one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        dashboard.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        assertTrue(dashboard.isFinishing());
    }
}
