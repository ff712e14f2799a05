/*
 * Shows the creations saved in the app's private download folder as a three-column grid and opens
 * the viewer activity when an item is tapped. On every resume the two lists are reset and an
 * AsyncTask lists the folder in the background, sending each file path to the UI thread, which
 * appends it to dataset. When the task ends, setAdapter wraps each path in a Creation_data row,
 * attaches a new GalleryAdapter and fills FilePathStrings with a second listing of the folder. A
 * tap sends that array and the tapped adapter position to the viewer. A banner ad and, for rows
 * flagged as ads, a native ad are loaded through the Google Mobile Ads SDK.
 */
package com.example.vido_image_status;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.vido_image_status.data.Creation_data;
import com.example.vido_image_status.utils.Constant;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.util.ArrayList;

public class Createion_activity extends BaseActivity implements View.OnClickListener {


    /**
     * Request code passed to requestAppPermissions. The grant and deny callbacks below ignore it,
     * so the folder is loaded whatever the answer.
     */
    private final static int GALLERY_WORK_REQUEST_PERMISSIONS = 777;

    File file;
    File[] listFile;
    AsyncTaskLoadFiles myAsyncTaskLoadFiles;
    BaseActivity baseActivity;

    AppCompatTextView middle_msg;
    AppCompatImageView back_btn;
    private RecyclerView recyclerView;
    private GalleryAdapter galleryAdapter;

    /**
     * Parallel arrays filled by setDataToFile. The viewer receives FilePathStrings and indexes it
     * with the tapped adapter position.
     */
    String[] FilePathStrings;
    String[] FileNameStrings;
    Constant constant = Constant.getInstance();
    /**
     * Holds the same singleton instance as constant; both names are used in this class.
     */
    Constant c = Constant.getInstance();
    boolean open=false;
    ArrayList<String> dataset = new ArrayList<>();

    /**
     * Rows actually shown by the adapter, built from dataset in setAdapter. getItemCount reads its
     * size.
     */
    ArrayList<Creation_data> creation_data = new ArrayList<>();


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myphoto);
        baseActivity = this;
        // When the caller sets "open" and an interstitial is already loaded, it is shown over this
        // screen first.
        open = getIntent().getBooleanExtra("open", false);
        if (open && Constant.mInterstitialAd != null) {
            Constant.mInterstitialAd.show(baseActivity);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        changeStatusBarColor(getResources().getColor(R.color.toolbar_2));

        findview();
        // The folder is created up front so both directory listings read an existing directory
        // rather than a missing path.
        file = new File(getApplicationContext().getFilesDir() + File.separator + constant.downLoadFolder);
        if (!file.exists()) {
            file.mkdirs();
        }
        requestAppPermissions(new String[]{
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE},
                GALLERY_WORK_REQUEST_PERMISSIONS);
    }

    private void findview() {


        middle_msg = findViewById(R.id.middle_msg);
        middle_msg.setVisibility(View.GONE);
        back_btn = findViewById(R.id.img_back);
        back_btn.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        LinearLayout adManagerAdView = findViewById(R.id.adManagerAdView);
        // The banner is built only when the shared isAdShow flag is set; otherwise the container
        // stays empty.
        if (c.isAdShow) {
            AdView mAdView = new AdView(this.getApplicationContext());
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(Constant.banner_ad_id);
            adManagerAdView.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Builds a fresh listing of the folder into the two path arrays. Any exception is printed and
     * the arrays keep their earlier contents.
     */
    private void setDataToFile() {
        try {
            if (file.isDirectory()) {
                listFile = file.listFiles();
                // Both arrays are sized to the listing, so three files give three paths and three
                // names.
                FilePathStrings = new String[listFile.length];
                FileNameStrings = new String[listFile.length];
                for (int i = 0; i < listFile.length; i++) {
                    FilePathStrings[i] = listFile[i].getAbsolutePath();
                    FileNameStrings[i] = listFile[i].getName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        if (view == back_btn) {
            finishLTR(baseActivity);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }


    /**
     * A new task is created on each call because an AsyncTask instance can run only once.
     */
    private void loadGalleryData() {

        myAsyncTaskLoadFiles = new AsyncTaskLoadFiles();
        myAsyncTaskLoadFiles.execute();

    }

    // Collects the paths of the saved creations in the background, then fills the grid
    public class AsyncTaskLoadFiles extends AsyncTask<Void, String, Void> {

        File targetDirectory;

        @Override
        protected void onPreExecute() {

            // The path is built on the UI thread before the background work starts.
            String downloadFolderPath = getApplicationContext().getFilesDir() + "/" + Constant.downLoadFolder + "/";

            targetDirectory = new File(downloadFolderPath);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // listFiles returns null when the path is not a readable directory, so the task ends
            // without publishing anything.
            File[] files = targetDirectory.listFiles();
            if (null == files)
                return null;

            for (File file : files) {

                // Each path is sent on to the UI thread. The cancel check comes after publishing,
                // so a cancelled task may still have added the current file.
                publishProgress(file.getAbsolutePath());
                if (isCancelled()) {

                    return null;
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

            // Runs on the UI thread, so dataset is only touched there and setAdapter sees every
            // published path.
            dataset.add(values[0]);

        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute also runs on the UI thread, after all progress updates, so dataset is
            // complete at this point.
            setAdapter();
            super.onPostExecute(result);
        }
    }

    public void onPause() {
        super.onPause();

    }


    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are replaced before loading. Without this, returning from the viewer would
        // append every file a second time.
        dataset = new ArrayList<>();
        creation_data = new ArrayList<>();

        loadGalleryData();
    }


    /**
     * With paths a, b and c, three rows are built and shown as one grid row of three. With none,
     * the grid is hidden and middle_msg is shown.
     */
    private void setAdapter() {
        if (dataset.size() > 0) {
            for (int i = 0; i < dataset.size(); i++) {
                Creation_data creation_data1 = new Creation_data();
                creation_data1.setStr(dataset.get(i));
                // Rows built here are never marked as ads, so getItemViewType returns CONTENT_TYPE
                // for each of them.
                creation_data1.setAdview(false);
                creation_data.add(creation_data1);
            }

            galleryAdapter = new GalleryAdapter();
            recyclerView.setAdapter(galleryAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            middle_msg.setVisibility(View.GONE);
            // FilePathStrings is filled here, after the adapter is attached, so the arrays exist
            // by the time a user can tap an item.
            setDataToFile();
        } else {
            recyclerView.setVisibility(View.GONE);
            middle_msg.setVisibility(View.VISIBLE);

        }
    }

    public class GalleryAdapter extends RecyclerView.Adapter
            <RecyclerView.ViewHolder> {
        /**
         * Content row: a thumbnail of the file plus a button, both opening the viewer.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;
            AppCompatTextView btn_applay;


            public MyViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.img_rowgallery);
                btn_applay = view.findViewById(R.id.btn_applay);
            }

            public void bind(int position) {

                File file = new File(creation_data.get(position).getStr());
                String path = file.getAbsolutePath();
                // The path is turned into a file URI string for Glide. The placeholder is shown
                // while the image loads or if it cannot be decoded.
                String value = "file://" + path;
                Glide.with(getApplicationContext())
                        .load(value)
                        .centerCrop()
                        .placeholder(R.drawable.preview_creation)
                        .into(thumbnail);

                btn_applay.setOnClickListener(v -> {
                    try {
                        Intent i = new Intent(getApplicationContext(), CreationViewActivity.class);
                        i.putExtra("filepath", FilePathStrings);
                        i.putExtra("size", creation_data.size());
                        // getAdapterPosition is read at click time, not the bound position, so the
                        // index reflects the row's current place in the list.
                        i.putExtra("position", getAdapterPosition());
                        startActivity(i);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                thumbnail.setOnClickListener(v -> {
                    try {
                        Intent i = new Intent(getApplicationContext(), CreationViewActivity.class);
                        i.putExtra("filepath", FilePathStrings);
                        // This listener passes dataset.size() and the button passes
                        // creation_data.size(). setAdapter builds one row per dataset entry, so
                        // the two sizes match.
                        i.putExtra("size", dataset.size());
                        i.putExtra("position", getAdapterPosition());
                        startActivity(i);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }

        /**
         * Row that hosts a native ad template.
         */
        public class Adholder extends RecyclerView.ViewHolder {
            TemplateView my_template;

            public Adholder(View itemView) {
                super(itemView);
                my_template = itemView.findViewById(R.id.my_template);
            }
        }

        private static final int AD_TYPE = 2;
        private static final int CONTENT_TYPE = 1;

        /**
         * The view type is decided by each row's isAdview flag.
         */
        @Override
        public int getItemViewType(int position) {
            if (creation_data.get(position).isAdview()) {
                return AD_TYPE;
            } else {
                return CONTENT_TYPE;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == AD_TYPE) {
                View nativeCustomlayoutView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_view, parent, false);
                return new Adholder(nativeCustomlayoutView2);
            } else {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_imageview, parent, false);

                return new MyViewHolder(itemView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // For ad rows a new native ad request is made on every bind, and the template is
            // filled once the ad arrives.
            if (getItemViewType(position) == CONTENT_TYPE) {
                ((MyViewHolder) holder).bind(position);
            } else if (getItemViewType(position) == AD_TYPE) {
                AdLoader adLoader = new AdLoader.Builder(baseActivity, c.nativ_ad_id)
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                TemplateView template = ((Adholder) holder).my_template;
                                template.setStyles(styles);
                                template.setNativeAd(nativeAd);


                            }
                        })
                        .build();
                adLoader.loadAd(new AdManagerAdRequest.Builder().build());
            }

        }

        @Override
        public int getItemCount() {
            // The count follows creation_data, not dataset or FilePathStrings.
            return creation_data.size();
        }
    }
}
