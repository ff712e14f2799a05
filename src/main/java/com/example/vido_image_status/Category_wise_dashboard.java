/*
 * Shows one category's image frames as a scrolling list, built from a JSON array string passed in
 * the launching Intent under "data", with the heading from "title". createData turns each entry's
 * "Preview" name into a drawable resource id and, when ads are on, interleaves native ad rows into
 * the shared data list that the inner Adapter renders. Tapping a frame or its apply button opens
 * Main_image_change_view with that frame's id and the whole JSON list. The share button stores the
 * frame's resource Uri in shareUrl and calls checkStorage, and sharing resumes from
 * onPermissionsGranted, which also starts the camera or gallery by request code.
 */
package com.example.vido_image_status;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.vido_image_status.data.Sub_cat_data;
import com.example.vido_image_status.utils.Constant;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import stand.image.lib.imagetasklib.bitmaputils.Toaster;

/**
 * Implements View.OnClickListener only for the back button; row buttons get their own listeners in
 * the adapter.
 */
public class Category_wise_dashboard extends BaseActivity implements View.OnClickListener {
    AppCompatTextView title;
    AppCompatImageView back_btn;
    RecyclerView recycler_view;
    BaseActivity baseActivity;
    Adapter adapter;
    /**
     * Shared Constant instance whose isAdShow flag decides both the banner and whether ad rows are
     * mixed into the list.
     */
    Constant c = Constant.getInstance();

    //Admob Banner
    private LinearLayout mAdManagerAdView;
    /**
     * Backing list for the adapter, holding both content rows and ad rows; adapter positions index
     * straight into it.
     */
    ArrayList<Sub_cat_data> data = new ArrayList<>();
    String shareUrl = "";
    /**
     * Raw JSON array text; it must be present, since createData calls equals on it, and it is
     * passed on unchanged as "frame_list".
     */
    String receive_data = "";
    String titleStr;

    /**
     * Counts the ad rows createData inserts.
     */
    int dataLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_wise_dashboard);
        Intent at = getIntent();
        receive_data = at.getStringExtra("data");
        titleStr = at.getStringExtra("title");
        baseActivity = this;
        // Clearing the fullscreen flag keeps the status bar visible so the white colour set next
        // shows.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        changeStatusBarColor(getResources().getColor(R.color.white));
        findViewById();

        // A VmPolicy built with no detect calls replaces the process-wide policy with one that
        // detects nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

    }

    /**
     * Takes no arguments, so it is a separate method from the framework's findViewById(int) that
     * it calls.
     */
    private void findViewById() {
        title = findViewById(R.id.title);
        title.setText("" + titleStr);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // Must run after the layout manager is set, because createData attaches the adapter to
        // recycler_view.
        createData();

        // Find the Ad Manager Ad view and load the ad request.
        mAdManagerAdView = findViewById(R.id.adManagerAdView);
        // The banner AdView is made in code and added to the container only when ads are enabled;
        // otherwise the container stays empty.
        if (c.isAdShow) {
            AdView adView = new AdView(getApplicationContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Constant.banner_ad_id);
            mAdManagerAdView.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

    }

    /**
     * Parses receive_data into data and attaches the adapter. A JSONException, such as an entry
     * without "Preview", ends parsing before the adapter is created, so the list shows nothing.
     */
    private void createData() {
        try {
            if (!receive_data.equals("")) {
                // Already implied by the non-empty check above.
                if (receive_data.length() > 0) {
                    JSONArray arr = new JSONArray(receive_data);
                    if (c.isAdShow) {
                        for (int i = 0; i < arr.length(); i++) {
                            Sub_cat_data d = new Sub_cat_data();
                            // An ad slot is inserted before every third item
                            if (i > 1 && (i+1) % 3 == 0) {
                                dataLength = dataLength + 1;
                                d.setImage_path(0);
                                d.setView_image("");
                                d.setAdview(true);
                                data.add(d);

                                Sub_cat_data dd = new Sub_cat_data();
                                // getIdentifier looks up a drawable whose name is the Preview
                                // string, returning 0 if there is none; the name itself is kept in
                                // view_image.
                                dd.setImage_path(getResources().getIdentifier(arr.getJSONObject(i).getString("Preview"), "drawable", getPackageName()));
                                dd.setView_image(arr.getJSONObject(i).getString("Preview"));
                                dd.setAdview(false);
                                data.add(dd);
                            } else {
                                d.setImage_path(getResources().getIdentifier(arr.getJSONObject(i).getString("Preview"), "drawable", getPackageName()));
                                d.setView_image(arr.getJSONObject(i).getString("Preview"));
                                d.setAdview(false);
                                data.add(d);
                            }
                        }
                    } else {
                        for (int i = 0; i < arr.length(); i++) {
                            Sub_cat_data d = new Sub_cat_data();
                            d.setImage_path(getResources().getIdentifier(arr.getJSONObject(i).getString("Preview"), "drawable", getPackageName()));
                            d.setView_image(arr.getJSONObject(i).getString("Preview"));
                            d.setAdview(false);
                            data.add(d);
                        }
                    }


                    // Built only after data is complete; data is not changed afterwards, so no
                    // change notifications are needed.
                    adapter = new Adapter();
                    recycler_view.setAdapter(adapter);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == back_btn) {
            finishLTR(baseActivity);
        }
    }


    /**
     * Inflates the bottom_menu resource; returning true shows it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bottom_menu, menu);
        return true;
    }

    /**
     * Dispatches on the code of a granted request: 100 starts the camera, 200 the gallery and 300
     * sharing. The codes must match those used by the requests that lead here.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {
        if (requestCode == 100) {
            startCamera();
        } else if (requestCode == 200) {
            startGallery();
        } else if (requestCode == 300) {
            shareImage();
        }
    }

    private void shareImage() {
        // shareUrl is the tapped row's frame, set by its share button before the permission check.
        if (!shareUrl.equals("")) {
            try {
                // Picasso loads the android.resource Uri; onBitmapLoaded writes the bitmap to a
                // cache file and opens a share chooser, while a failed load is ignored.
                Picasso.get().load(shareUrl).into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        try {
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            // Gets null if the file could not be written.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, getlocalBitmapUri(bitmap));
                            startActivity(Intent.createChooser(shareIntent, "share"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into the app's download folder in the external
     * cache, and gives its FileProvider URI, since a file URI cannot be shared with other apps on
     * API 24 and above. It returns null if the file cannot be created or written.
     */
    private Uri getlocalBitmapUri(Bitmap bitmap) {
        Uri imagUri = null;
        try {
            // The folder sits under the app's external cache, so no storage permission is needed
            // to write it and the system may clear it.
            File file = new File(getExternalCacheDir().getAbsolutePath() + "/" + Constant.appFolderName + File.separator + Constant.downLoadFolder);
            if (!file.exists()) {
                file.mkdirs();
            }


            // Named from Date.toString, which has one-second resolution, so two shares in the same
            // second write the same file.
            File imageFile = new File(file + File.separator + new Date().toString() + "image.jpg");
            FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();

            // The authority must match a FileProvider declared for the app, and its paths must
            // include this folder, or getUriForFile throws.
            imagUri = FileProvider.getUriForFile(this, Constant.FILE_PROVIDER_AUTHORITY, imageFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imagUri;
    }

    /**
     * A denied request does nothing; no message is shown.
     */
    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    /**
     * Reads the outer activity's data list directly, giving two view types, CONTENT_TYPE and
     * AD_TYPE, chosen by each row's adview flag.
     */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int CONTENT_TYPE = 1;
        private static final int AD_TYPE = 2;

        @Override
        public int getItemViewType(int position) {
            if (data.get(position).isAdview()) {
                return AD_TYPE;
            } else {
                return CONTENT_TYPE;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == AD_TYPE) {
                return new AdHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_ad_view, parent, false));
            }

            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_category_imageview, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            int viewType = getItemViewType(position);
            // Content rows bind their frame. Ad rows send a fresh native ad request on every bind,
            // so an ad row that scrolls back into view loads a new ad.
            if (viewType == CONTENT_TYPE) {
                ((Holder) holder).bind(position);
            } else if (viewType == AD_TYPE) {
                AdLoader adLoader = new AdLoader.Builder(baseActivity, Constant.nativ_ad_id)
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                // Uses the holder captured at bind time; the ad is shown in that
                                // holder's template when it arrives.
                                TemplateView my_template = ((AdHolder) holder).my_template;
                                my_template.setStyles(styles);
                                my_template.setNativeAd(nativeAd);
                            }
                        })
                        .build();

                adLoader.loadAd(new AdManagerAdRequest.Builder().build());
            }

        }


        @Override
        public int getItemCount() {
            return data.size();
        }


        /**
         * Holds one content row: the frame image, share and apply buttons, and a round profile
         * picture.
         */
        class Holder extends RecyclerView.ViewHolder {
            CardView card_view;
            AppCompatImageView item_image, share_btn;
            AppCompatTextView btn_applay;
            CircleImageView profile_image;

            public Holder(@NonNull final View itemView) {
                super(itemView);

                card_view = itemView.findViewById(R.id.card_view);
                item_image = itemView.findViewById(R.id.item_image);
                share_btn = itemView.findViewById(R.id.share_btn);
                btn_applay = itemView.findViewById(R.id.btn_applay);
                profile_image = itemView.findViewById(R.id.profile_image);

            }

            /**
             * Listeners are set again on every bind, so they always use the position this holder
             * was last bound to.
             */
            public void bind(final int position) {

                Glide.with(baseActivity).load(data.get(position).getImage_path()).placeholder(R.drawable.placeholder).into(item_image);
                // A random model picture is chosen at each bind, so a row may show a different one
                // after it is recycled.
                profile_image.setBackgroundResource(getModelImage());

                item_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Bundle b = new Bundle();
                            // "frame" is the drawable resource id, not the Preview name.
                            b.putInt("frame", data.get(position).getImage_path());
                            b.putString("frame_list", receive_data);
                            b.putString("title", titleStr);
                            switchActivityWithFinish(baseActivity, Main_image_change_view.class, b);
                        } catch (Exception e) {
                            Toaster.make(getApplicationContext(), R.string.error_img_not_found);
                        }
                    }
                });

                share_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing continues in onPermissionsGranted with code 300, with this row's
                        // frame as an android.resource Uri that Picasso loads.
                        shareUrl = "android.resource://" + getPackageName() + "/" + data.get(position).getImage_path();
                        checkStorage();
                    }
                });

                // Does the same as tapping the frame image.
                btn_applay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Bundle b = new Bundle();
                            b.putInt("frame", data.get(position).getImage_path());
                            b.putString("frame_list", receive_data);
                            b.putString("title", titleStr);
                            switchActivityWithFinish(baseActivity, Main_image_change_view.class, b);
                        } catch (Exception e) {
                            Toaster.make(getApplicationContext(), R.string.error_img_not_found);
                        }
                    }
                });
            }

            /**
             * nextInt(6) returns 0 to 5, one index for each of the six model drawables; min adds
             * nothing.
             */
            private int getModelImage() {
                int min = 0;
                int max = 6;
                Random random = new Random();
                int value = random.nextInt(max + min);
                int[] lists = {R.drawable.model_1, R.drawable.model_2, R.drawable.model_3, R.drawable.model_4, R.drawable.model_5, R.drawable.model_6};
                return lists[value];
            }
        }

        /**
         * Holds the native ad template view that onBindViewHolder fills when an ad loads.
         */
        class AdHolder extends RecyclerView.ViewHolder {
            TemplateView my_template;
            AdHolder(View adView) {
                super(adView);
                my_template = adView.findViewById(R.id.my_template);
            }
        }
    }

    /**
     * Static so the capture target survives until the result for REQUEST_CAMERA arrives. A second
     * capture overwrites it.
     */
    public static Uri imageUri;

    /**
     * Creates an empty MediaStore image row first and hands its Uri to the camera as EXTRA_OUTPUT,
     * so the photo is written there rather than returned in the result.
     */
    private void startCamera() {
        try {
            if (isDeviceSupportCamera()) {
                imageUri = getOutputMediaFile();
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // REQUEST_CAMERA is the camera result and REQUEST_GALLERY the gallery result. The
                // result handler must use the same values.
                startActivityForResult(intentCamera, Constant.REQUEST_CAMERA);
            } else {
                // Shown when the device lacks a camera; the user can still use the gallery.
                Toast.makeText(this, "Sorry! Your device doesn't support Camera,\n Choose image from Gallery.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.make(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    /**
     * Asks for an image from external media; the picked Uri arrives in the activity result for
     * REQUEST_GALLERY.
     */
    private void startGallery() {
        try {
            Intent intentGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intentGallery.setType("image/*");
            startActivityForResult(intentGallery, Constant.REQUEST_GALLERY);
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.make(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    /**
     * Inserts a new image row with a fixed title and description; insert may return null, in which
     * case the camera gets no output Uri.
     */
    private Uri getOutputMediaFile() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Camera Pro");
        values.put(MediaStore.Images.Media.DESCRIPTION, "studio.example");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * FEATURE_CAMERA reports a camera facing away from the screen, so a device with only a front
     * camera takes the gallery message path.
     */
    private boolean isDeviceSupportCamera() {
        if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

}
