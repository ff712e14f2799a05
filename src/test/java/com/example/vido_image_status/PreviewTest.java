/*
 * Robolectric tests of the preview screen, started directly with a frame resource and an open flag
 * of false. They check that the tab strip and the view pager follow each other in both directions,
 * that the back button finishes the screen, and that all three page fragments still show a frame
 * background after the activity is recreated.
 */
package com.example.vido_image_status;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.vido_image_status.fragment.Whatsapp;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PreviewTest extends AppTest {

    @Test
    public void tabsAndPagesFollowEachOtherAndBackCloses() {
        Intent intent = new Intent(app(), Preview.class).putExtra("frame", R.drawable.pop_1).putExtra("open", false);
        Preview preview = Robolectric.buildActivity(Preview.class, intent).setup().get();
        TabLayout tabs = preview.findViewById(R.id.tabLayout);
        ViewPager pager = preview.findViewById(R.id.viewpager);
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 of a TabLayout is its internal strip of tab views, so child 1 there is the
        // second tab, selected for page 1.
        assertTrue(((ViewGroup) tabs.getChildAt(0)).getChildAt(1).isSelected());
        preview.findViewById(R.id.img_back).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void pagesKeepTheirFrameWhenThePreviewIsRecreated() {
        Intent intent = new Intent(app(), Preview.class).putExtra("frame", R.drawable.pop_1).putExtra("open", false);
        ActivityController<Preview> controller = Robolectric.buildActivity(Preview.class, intent).setup();
        ((ViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        // Idling lets the pager create its pages; with ViewPager's default offscreen limit of one,
        // pages 0 and 2 are kept beside page 1, so all three fragments exist.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = controller.recreate().get().getSupportFragmentManager().getFragments();
        assertEquals(3, pages.size());
        for (Fragment page : pages) {
            // The Whatsapp page names its frame view frame, the others frme.
            View frame = page.getView().findViewById(page instanceof Whatsapp ? R.id.frame : R.id.frme);
            assertNotNull(frame.getBackground());
        }
    }
}
