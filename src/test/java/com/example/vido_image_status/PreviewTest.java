package com.example.vido_image_status;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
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
        assertTrue(((ViewGroup) tabs.getChildAt(0)).getChildAt(1).isSelected());
        preview.findViewById(R.id.img_back).performClick();
        assertTrue(preview.isFinishing());
    }
}
