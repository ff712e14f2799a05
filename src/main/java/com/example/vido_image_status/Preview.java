/*
 * Hosts three tabs, each a fragment created by the inner Pager from the shared Constant, the frame
 * index, this activity, the open flag and an optional url, all read from the launching intent. Tab
 * taps move the ViewPager and page swipes move the tab indicator, which keeps the two in step. The
 * back image closes the screen through finishLTR.
 */
package com.example.vido_image_status;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.vido_image_status.fragment.Facebook;
import com.example.vido_image_status.fragment.Instagram;
import com.example.vido_image_status.fragment.Whatsapp;
import com.example.vido_image_status.utils.Constant;
import com.google.android.material.tabs.TabLayout;

public class Preview extends BaseActivity implements  TabLayout.OnTabSelectedListener{
    BaseActivity baseActivity;
    AppCompatImageView img_back;
    TabLayout tabLayout;
    ViewPager viewpager;
    Constant c=Constant.getInstance();
    /**
     * Defaults to 0 when the intent has no "frame" extra.
     */
    int frame=0;
    /**
     * Stays null when the intent has no "url" extra, and the fragments then receive null.
     */
    String url;
    boolean open=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview);
        // Extras are read before findViewById, because the fields must be set by the time Pager
        // builds its fragments.
        frame=getIntent().getIntExtra("frame",0);
        open=getIntent().getBooleanExtra("open",false);
        if (getIntent().hasExtra("url")){
            url=getIntent().getStringExtra("url");
        }
        baseActivity=Preview.this;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        changeStatusBarColor(getResources().getColor(R.color.toolbar_2));
        findViewById();
    }

    private void findViewById() {
        img_back=findViewById(R.id.img_back);
        tabLayout=findViewById(R.id.tabLayout);
        viewpager=findViewById(R.id.viewpager);
        tabLayout.addTab(tabLayout.newTab().setText("Instagram"));
        tabLayout.addTab(tabLayout.newTab().setText("Facebook"));
        tabLayout.addTab(tabLayout.newTab().setText("WhatsApp"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The page count comes from the tab count: three tabs give three pages, matching getItem's
        // cases 0 to 2.
        Pager tabpager=new Pager(getSupportFragmentManager(),tabLayout.getTabCount());
        viewpager.setAdapter(tabpager);
        tabLayout.setOnTabSelectedListener(this);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int cPage;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                cPage = position;
                // Moves the tab indicator to the swiped page with no partial offset and updates
                // the selected tab.
                tabLayout.setScrollPosition(position, 0f, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishLTR(baseActivity);
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab tap switches the pager to the page at the same index.
        viewpager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
    /**
     * Creates a new fragment for each page the pager asks for and passes it the activity's current
     * frame, open and url values.
     */
    public class Pager extends FragmentStatePagerAdapter{
        int tabCount;
        public Pager(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount=tabCount;
        }
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new Instagram(c,frame,baseActivity,open,url);
                case 1:
                    return new Facebook(c,frame,baseActivity,open,url);
                case 2:
                    return new Whatsapp(c,frame,baseActivity,open,url);
                default:
                    // Returns null for any index past 2. getCount equals the tab count, so the
                    // pager does not ask for such an index while there are three tabs.
                    return null;
            }
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }


}
