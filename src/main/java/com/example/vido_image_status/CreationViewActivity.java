/*
 * Shows the images in the app's private download folder as swipeable pages, starting at the
 * position the caller passed, with buttons to step, preview, share and delete the current image.
 * onCreate reads the start position and a path array from the Intent, then lists the folder into
 * the static listFile and hands both to ViewPagerAdapter. The page count follows listFile, while
 * each Fragment_comman page loads its image from the path array at the same index. Every button
 * reads the pager's current item as an index into listFile. Deleting removes the file and its
 * media-store row, drops that index from listFile and filepath, and refreshes the pager, closing
 * the screen once nothing is left.
 */
package com.example.vido_image_status;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.vido_image_status.utils.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CreationViewActivity extends BaseActivity implements View.OnClickListener {

    ImageView btnBackFG;
    AppCompatImageView btnShareFG, btnDeleteFG, btn_preview, btn_facebook, btn_prev, btn_next, btn_whatspp;
    AppCompatTextView txtCount;
    private Toast toast;
    /**
     * Static and shared with the adapter and its fragments; removeView replaces it with a shorter
     * copy after a delete.
     */
    static String[] filepath;
    String[] FilePathStrings;
    String[] FileNameStrings;
    /**
     * Static folder listing that drives the page count, the "n/total" label and the file chosen by
     * preview, share and delete.
     */
    static File[] listFile;
    File file;
    ViewPagerAdapter pagerAdapter;
    ViewPager viewPager;
    Dialog delete_dialog;
    /**
     * Bundle key under which the current page is saved across state saves.
     */
    String STATE_PAGE_NO = "pageno";
    int pagerSize, mCurrentPage;
    /**
     * Start index from the Intent, used both to pick the initial file and as the pager's first
     * item.
     */
    private static int pagerPosition;
    BaseActivity baseActivity;
    LinearLayout adManagerAdView;
    Constant constant = Constant.getInstance();
    /**
     * Written by every fragment when its image finishes loading, so it holds the bitmap from
     * whichever page's load completed last, not necessarily the page on screen.
     */
    public static Bitmap drawableImageShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creationview);
        baseActivity = this;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        changeStatusBarColor(getResources().getColor(R.color.toolbar_2));
        init();

        final Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            pagerPosition = bundle.getInt("position");
            filepath = intent.getStringArrayExtra("filepath");
            pagerSize = intent.getIntExtra("size", 0);

        }
        try {
            // The folder lives under the app's internal files directory; it is created when
            // missing, and the listing only runs if creation succeeded and the path is a
            // directory.
            file = new File(getApplicationContext().getFilesDir() + File.separator + Constant.downLoadFolder);
            boolean dirReady = true;
            if (!file.exists()) {
                dirReady = file.mkdirs();
            }
            if (dirReady && file.isDirectory()) {
                // File.listFiles gives no guaranteed order, so page order is whatever the file
                // system returns.
                listFile = file.listFiles();
                FilePathStrings = new String[listFile.length];
                FileNameStrings = new String[listFile.length];
                file = listFile[pagerPosition].getAbsoluteFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The adapter is built only after listFile is filled, because getCount reads its
            // length.
            pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(pagerPosition);
            // Sets the "n/total" label for the start page, since onPageSelected is not called for
            // the initial setCurrentItem.
            setViewPagerIndex();
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                try {
                    // Keeps the label in step with swipes and with button-driven page changes
                    // alike.
                    if (listFile.length > 0) {
                        setViewPagerIndex();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Shows the interstitial held in Constant each time this screen is created, if one has
        // been loaded.
        if (Constant.mInterstitialAd != null) {
            Constant.mInterstitialAd.show(baseActivity);
        }

    }

    /**
     * Must run before the Intent handling in onCreate, which uses viewPager and txtCount right
     * away.
     */
    private void init() {
        btn_preview = findViewById(R.id.btn_preview);
        btn_preview.setOnClickListener(this);
        btn_next = findViewById(R.id.btn_next);
        btn_prev = findViewById(R.id.btn_prev);
        btn_next.setOnClickListener(this);
        btn_prev.setOnClickListener(this);
        btn_whatspp = findViewById(R.id.btn_whatspp);
        btn_whatspp.setOnClickListener(this);
        btn_facebook = findViewById(R.id.btn_facebook);
        btn_facebook.setOnClickListener(this);
        viewPager = findViewById(R.id.viewpager);
        txtCount = findViewById(R.id.lbl_count);
        btnBackFG = findViewById(R.id.img_backfullgallery);
        btnBackFG.setOnClickListener(this);
        btnShareFG = findViewById(R.id.btn_sharefullgallery);
        btnDeleteFG = findViewById(R.id.btn_deletefullgallery);
        btnShareFG.setOnClickListener(this);
        btnDeleteFG.setOnClickListener(this);
        adManagerAdView = findViewById(R.id.adManagerAdView);

        // The banner is added only when the shared Constant instance allows ads.
        if (constant.isAdShow) {
            loadBanner();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // onRestoreInstanceState reads this value back into mCurrentPage.
        if (viewPager != null) {
            outState.putInt(STATE_PAGE_NO, viewPager.getCurrentItem());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mCurrentPage = savedInstanceState.getInt(STATE_PAGE_NO, 0);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsDenied(int requestCode) {


    }

    /**
     * The share, messaging and social buttons all go through the same shareImage() path.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_preview) {
            changeActivity(baseActivity);
        } else if (v == btnBackFG) {
            finishLTR(baseActivity);
        } else if (v == btnShareFG) {
            shareImage();
        } else if (v == btnDeleteFG) {
            setDeleteDialog();
        } else if (v == btn_whatspp) {
            shareImage();
        } else if (v == btn_facebook) {


            shareImage();
        } else if (v == btn_next) {

            // ViewPager clamps the requested item into the range 0 to count-1, so next on the last
            // page or prev on the first leaves the page unchanged.
            viewPager.setCurrentItem(getItemofviewpager(+1), true);

        } else if (v == btn_prev) {
            viewPager.setCurrentItem(getItemofviewpager(-1), true);
        }

    }

    /**
     * Opens Preview with the current file's absolute path as "url", along with a fixed frame
     * drawable and the "open" flag.
     */
    private void changeActivity(BaseActivity callerActivity) {
        Bundle bundle = new Bundle();
        bundle.putInt("frame", R.drawable.model_5);
        bundle.putBoolean("open", true);
        bundle.putString("url", listFile[viewPager.getCurrentItem()].getAbsoluteFile().toString());
        switchActivity(callerActivity, Preview.class, bundle);

    }

    private void shareImage() {
        // Builds a file URI from the current file so that MediaStore.Images.Media.getBitmap can
        // decode it through the content resolver; if decoding fails, the error is printed and
        // nothing is shared.
        String path = "file:///" + listFile[viewPager.getCurrentItem()].getAbsoluteFile().toString();
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(path));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                shareImage(bitmap);
            } else {
                Toast.makeText(getApplicationContext(), "Image sharing not supported in this version!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies the bitmap into a new media-store image row and shares that row. On Android Q and
     * later, the collection on the primary external volume is used. Every call inserts a fresh row
     * named "filename.jpg" and writes the bitmap into it as JPEG at quality 50. It then launches
     * an ACTION_SEND chooser with the new content URI, a text extra and a read grant, so repeated
     * shares leave separate rows.
     */
    public void shareImage(final Bitmap bitmap1) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        } else {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        ContentResolver resolver = getApplicationContext().getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "filename.jpg");
        Uri uri1 = resolver.insert(uri, contentValues);
        try {
            // uri1 is whatever insert returned. If writing fails, the error is shown and no
            // chooser is started.
            ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri1, "w", null);
            try {
                FileDescriptor fd = pfd.getFileDescriptor();
                FileOutputStream fos = new FileOutputStream(fd);
                final BufferedOutputStream stream = new BufferedOutputStream(fos);
                bitmap1.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                stream.flush();
                stream.close();
            } catch (Throwable t) {
                if (pfd != null) {
                    try {
                        pfd.close();
                    } catch (Throwable t1) {
                    }
                }
                throw t;
            }
            if (pfd != null) {
                pfd.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getString(R.string.error_went_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        // The text extra names the app and adds its store listing address, built from
        // getPackageName().
        String ext = "Created via profile picture border app  -https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri1);
        intent.putExtra(Intent.EXTRA_TEXT, ext);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        startActivity(Intent.createChooser(intent, "Share with"));
    }

    /**
     * Removes the media-store row whose DATA column equals the file's canonical path. If no row
     * matched and the absolute path differs, for example because the path contains a symbolic link
     * or "..", it retries with the absolute path. The file itself is deleted either way. If
     * getCanonicalPath throws, neither the rows nor the file are touched.
     */
    public void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        try {
            final String canonicalPath = file.getCanonicalPath();
            final Uri uri = MediaStore.Files.getContentUri("external");
            final int result = contentResolver.delete(uri,
                    MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
            if (result == 0) {
                final String absolutePath = file.getAbsolutePath();
                if (!absolutePath.equals(canonicalPath)) {
                    contentResolver.delete(uri,
                            MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                }
            }
            file.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the file at the current page and removes its page. With one file left, the count
     * drops to zero and the activity finishes; otherwise the label is recomputed from the
     * shortened listFile.
     */
    private void deleteImage() {
        try {
            File file = listFile[viewPager.getCurrentItem()].getAbsoluteFile();
            if (file.exists()) {
                deleteFileFromMediaStore(getContentResolver(), file);
                int viewIndex = viewPager.getCurrentItem();
                pagerAdapter.removeView(viewIndex);
                if (toast != null) {
                    // Cancels any toast still held in the field so it does not linger over the
                    // updated pager.
                    toast.cancel();
                }
                if (pagerAdapter.getCount() != 0) {
                    setViewPagerIndex();
                } else {
                    finish();
                }
            } else {
                // A file that has vanished from disk keeps its page; only an error message is
                // shown.
                Toast.makeText(getApplicationContext(), getString(R.string.error_img_not_found), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setViewPagerIndex() {
        // Example: with the pager on item 2 of 5 files, the label reads "3/5".
        String pageInfo = (viewPager.getCurrentItem() + 1) + "/" + listFile.length;
        txtCount.setText(pageInfo);
    }

    /**
     * No bounds check is done here; the range is left to ViewPager's clamping.
     */
    private int getItemofviewpager(int i) {
        return viewPager.getCurrentItem() + i;
    }


    /**
     * Returning POSITION_NONE from getItemPosition makes notifyDataSetChanged discard every page,
     * so the fragments are rebuilt with the shortened arrays and their new indices.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Fragments receive filepath while the count comes from listFile, so both arrays are
            // read with the same position.
            return listFile.length;
        }

        @Override
        public Fragment getItem(int position) {
            return Fragment_comman.newInstance(position, filepath);
        }

        /**
         * Rebuilds both arrays without the given index, keeping order. For example, removing index
         * 1 from four entries turns old indices 0, 2 and 3 into 0, 1 and 2. filepath is read at
         * each listFile index, so if it is shorter the exception is caught before either array is
         * replaced.
         */
        public void removeView(int position) {
            try {
                List<File> fileList = new ArrayList<>();
                List<String> pathlist = new ArrayList<>();
                for (int i = 0; i < listFile.length; i++) {
                    if (position != i) {
                        fileList.add(listFile[i]);
                        pathlist.add(filepath[i]);
                    }
                }
                listFile = fileList.toArray(new File[fileList.size()]);
                filepath = pathlist.toArray(new String[pathlist.size()]);
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * A new non-cancelable dialog is built on every call, reusing the exit_dialog layout with
     * delete wording; Yes deletes and then closes it, and No just closes it.
     */
    private void setDeleteDialog() {
        delete_dialog = new Dialog(this);
        delete_dialog.setContentView(R.layout.exit_dialog);
        delete_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        delete_dialog.setCancelable(false);
        final AppCompatTextView delete_title = delete_dialog.findViewById(R.id.title);
        final AppCompatTextView delete_message = delete_dialog.findViewById(R.id.message);
        delete_title.setText("Delete !");
        delete_message.setText("Are you sure you want to delete this Item ?");
        AppCompatTextView button_yes = delete_dialog.findViewById(R.id.button_yes);
        AppCompatTextView button_no = delete_dialog.findViewById(R.id.button_no);
        button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteImage();
                delete_dialog.cancel();
            }
        });
        button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete_dialog.cancel();
            }
        });
        // The dialog is not shown while the activity is finishing, since a window cannot be
        // attached to a closing activity.
        if (delete_dialog != null && !delete_dialog.isShowing() && !isFinishing()) {
            delete_dialog.show();
        }
    }

    /**
     * One pager page; its index and the full path array travel in the arguments Bundle, so a
     * recreated fragment gets the same values.
     */
    public static class Fragment_comman extends Fragment {

        public static final String ARG_PAGE = "ARG_PAGE";
        public static final String FILE_PATH = "FILE_PATH";
        private int mPage;
        ImageView imgPreview;
        String[] filepath;


        public Fragment_comman() {
        }

        public static Fragment_comman newInstance(int page, String[] filepath) {
            Bundle args = new Bundle();
            args.putInt(ARG_PAGE, page);
            args.putStringArray(FILE_PATH, filepath);
            Fragment_comman fragment = new Fragment_comman();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // mPage indexes the path array captured when the fragment was made. After a delete,
            // POSITION_NONE makes the pager create new fragments with the new array.
            mPage = getArguments().getInt(ARG_PAGE);
            filepath = getArguments().getStringArray(FILE_PATH);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.creationview_fragment, container, false);
            ImageView imgRow = view.findViewById(R.id.imgRow);
            imgPreview = view.findViewById(R.id.imgPreview);
            try {
                if (filepath != null) {
                    // Loads filepath[mPage] into imgRow; with no path array, the page stays empty.
                    Glide
                            .with(getActivity())
                            .load(filepath[mPage]).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure itself, for example by
                            // showing any error placeholder.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false after storing the bitmap still lets Glide set the
                            // image on imgRow.
                            drawableImageShare = ((BitmapDrawable) resource).getBitmap();
                            return false;
                        }
                    }).into(imgRow);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Builds a standard banner AdView in code with the unit id from Constant, adds it to the
     * container, and requests an ad.
     */
    private void loadBanner() {
        AdView mAdView1 = new AdView(getApplicationContext());
        mAdView1.setAdSize(AdSize.BANNER);
        mAdView1.setAdUnitId(Constant.banner_ad_id);
        adManagerAdView.addView(mAdView1);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest1);
    }
}
