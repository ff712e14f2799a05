/*
 * Runs a photo frame editor screen. The user picks a photo by camera or gallery; the photo is
 * cropped and shown in a movable image view under a frame, and a bottom strip switches between
 * frames, effects, stickers and a rotation seek bar. The frame, effect and sticker strips share
 * one RecyclerView, rec_border, whose adapter select_menu swaps, and each strip's adapter reads a
 * list field that is rebuilt just before it. Tapping a locked item opens a rewarded-video dialog;
 * on reward, the matching JSON array in Constant is rewritten, stored through Preference and the
 * item is applied. Saving draws fm_mainfr into a bitmap kept in Constant, then opens Save_view.
 */
package com.example.vido_image_status;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.vido_image_status.collageviews.MultiTouchListener;
import com.example.vido_image_status.data.Effect_data;
import com.example.vido_image_status.data.Frame_data;
import com.example.vido_image_status.data.Sticker_data;
import com.example.vido_image_status.textaddmodule.stickutils.ClipArt;
import com.example.vido_image_status.textaddmodule.stickutils.StickerTextView;
import com.example.vido_image_status.utils.Constant;
import com.example.vido_image_status.utils.Logger;
import com.example.vido_image_status.utils.Preference;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stand.image.lib.cropimage.CropImageActivity;
import stand.image.lib.imagetasklib.bitmaputils.Toaster;
import stand.image.lib.imagetasklib.utils.ImageEffectTask;
import stand.image.lib.imagetasklib.utils.ImageSet;

public class Main_image_change_view extends BaseActivity implements View.OnClickListener {
    AppCompatImageView back_btn;
    AppCompatImageView imageView;
    ImageView iv_frame_list;
    AppCompatSeekBar seekBar1;
    AppCompatTextView progress_test;
    AppCompatTextView txt_border, txt_effect, txt_rotate, txt_sticker;
    Adapter adapterbottomSheet;
    private ArrayList<Frame_data> items;

    RecyclerView rec_border;

    ImageSet imageSet;
    private boolean isAlreadySave;

    String currentPhotoPath;
    FrameLayout fm_mainfr;

    AppCompatTextView ibsave;
    ImageView btn_effect,
            iv_text, iv_stkr;
    AppCompatImageView btn_add, btn_preview;

    LinearLayout seekLayout;
    LinearLayout btnSetColor;
    SeekBar seekOpacity;
    RelativeLayout add_sticker;
    ClipArt clipArt;
    AppCompatTextView title;
    BaseActivity baseActivity;
    public static int frmid;

    Dialog select_dialog;
    Dialog videoUnlockDialog;

    Adaptersticker adaptersticker;
    AdapterEffect adapterEffect;
    /**
     * con and c are each set from Constant.getInstance(); this class reads con only for image_map
     * and c for ad state, the rewarded ad and the finish message code.
     */
    Constant con = Constant.getInstance();
    /**
     * Next id given to a ClipArt in setSmileyImg; it is post-incremented, so the first sticker
     * placed gets id 0, the second 1, and so on for the life of the activity.
     */
    int count = 0;

    ImageView iv_Frame;
    StickerTextView stickerTextView;
    Constant c = Constant.getInstance();
    /**
     * Drawable resource id of the frame now behind the photo. It starts as the intent's frame, is
     * replaced when a frame is tapped or unlocked, and is sent to Preview as the "frame" extra.
     */
    public int Frame = 0;
    int frame;
    public static String _url;
    public static Bitmap finalEditedBitmapImage;
    /**
     * Output URI handed to the camera app by startCamera; onActivityResult reads it again for
     * REQUEST_CAMERA and passes it to startCropImage, because the capture result carries no URI of
     * its own here.
     */
    public static Uri imageUri;

    /**
     * Static and public; iniHandler creates it in onCreate and onDestroy clears it, so it is null
     * whenever no instance of this screen is alive.
     */
    public static Handler handler;

    ImageEffectTask imageEffectTask;

    /**
     * The three lists below are replaced whole by showSticker, effect and showBorder before each
     * new adapter is set, and the adapters read these fields directly, so positions in a holder
     * always index the list that was current when that strip was built.
     */
    ArrayList<Sticker_data> sticker_array = new ArrayList<>();
    ArrayList<Effect_data> effect_data = new ArrayList<>();
    ArrayList<Frame_data> frame_data_array = new ArrayList<>();
    String frame_list, title_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secondactivity);
        Intent intent = getIntent();
        // R.drawable.pop_1 is the frame used when the intent carries no "frame" extra.
        frame = intent.getIntExtra("frame", R.drawable.pop_1);
        // JSON array text parsed by showBorder; each element must hold a "Preview" key naming a
        // drawable.
        frame_list = intent.getStringExtra("frame_list");
        title_str = intent.getStringExtra("title");
        baseActivity = this;


        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        changeStatusBarColor(getResources().getColor(R.color.toolbar_2));
        // The intent extras must be read before this call, because it sets the title from
        // title_str, applies frame to iv_Frame and opens the frame strip, which parses frame_list.
        findViewById();
        iniHandler();
        imageSet = new ImageSet(this, Constant.appFolderName, "Hello");
        iv_ImgeView.setOnTouchListener(new MultiTouchListener());
        Preference.set_F_time(false);

        imageEffectTask = new ImageEffectTask(baseActivity);

        // A full-screen ad is requested only when ads are on and Constant.mInterstitialAd is still
        // null, so an ad already loaded is kept.
        if (c.isAdShow && Constant.mInterstitialAd == null) {
            c.setfullScreenAd(baseActivity);
        }
    }

    @Override
    public void onPermissionsGranted(final int requestCode) {
        // Routes a granted permission request by its code: 100 opens the camera and 200 the
        // gallery; any other code does nothing.
        if (requestCode == 100) {
            startCamera();
        } else if (requestCode == 200) {
            startGallery();
        }
    }

    ImageView iv_ImgeView;

    private void iniHandler() {
        // The Handler(Callback) constructor binds to the looper of the thread running onCreate, so
        // the callback runs on the UI thread and may call finish.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message msg) {
                // Only a message whose what equals c.Finish finishes the activity; returning false
                // in every case leaves the message unmarked as handled.
                if (msg.what == c.Finish) {
                    finish();
                }
                return false;
            }
        });
    }

    /**
     * Takes no parameters, so it overloads rather than replaces Activity.findViewById(int). It
     * binds every view, registers this activity as click listener for the toolbar and menu
     * buttons, shows the starting frame and opens the frame strip.
     */
    private void findViewById() {
        title = findViewById(R.id.title);
        // String concatenation turns a missing "title" extra into the literal text null.
        title.setText("" + title_str);
        imageView = findViewById(R.id.imageView);
        progress_test = findViewById(R.id.progress_test);
        progress_test.setVisibility(View.GONE);
        seekBar1 = findViewById(R.id.seekBar1);
        seekBar1.setVisibility(View.GONE);

        txt_border = findViewById(R.id.txt_border);
        txt_effect = findViewById(R.id.txt_effect);
        txt_rotate = findViewById(R.id.txt_rotate);
        txt_sticker = findViewById(R.id.txt_sticker);
        rec_border = findViewById(R.id.rec_border);
        rec_border.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rec_border.setVisibility(View.GONE);
        btn_add = findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        btn_preview = findViewById(R.id.btn_preview);
        btn_preview.setOnClickListener(this);
        btn_effect = findViewById(R.id.btn_effect);
        btn_effect.setOnClickListener(this);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        iv_text = findViewById(R.id.iv_text);


        add_sticker = findViewById(R.id.add_sticker);

        seekLayout = findViewById(R.id.layout_seekNEXT);
        seekOpacity = findViewById(R.id.seek_opacity);
        btnSetColor = findViewById(R.id.btn_setcolor);
        fm_mainfr = findViewById(R.id.fm_mainfr);
        iv_stkr = findViewById(R.id.iv_stkr);
        iv_stkr.setOnClickListener(this);
        iv_ImgeView = findViewById(R.id.iv_ImgeView);
        // Placeholder shown until displayPhotoActivity replaces it with the cropped photo.
        iv_ImgeView.setImageResource(R.drawable.grey_circle);

        iv_frame_list = findViewById(R.id.iv_frame_list);
        iv_Frame = findViewById(R.id.iv_Frame);
        iv_frame_list.setOnClickListener(this);
        ibsave = findViewById(R.id.ibsave);
        ibsave.setOnClickListener(this);
        iv_text.setOnClickListener(this);

        // Frame mirrors the frame set here, so Preview receives the starting frame even if the
        // user never taps another one.
        iv_Frame.setBackgroundResource(frame);
        Frame = frame;

        // Opens on the frame tab, which also fills rec_border through showBorder.
        select_menu(0);

        // Each unit of progress is one degree of View.setRotation; for example progress 90 turns
        // the photo a quarter turn clockwise about its pivot, and the number is echoed in
        // progress_test.
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                iv_ImgeView.setRotation(progress);
                progress_test.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }


    /**
     * Resets every tab label and icon to unselected and hides the strip and rotation controls,
     * then highlights one tab: 0 frames, 1 effects, 2 stickers, 3 rotation. Any other pos leaves
     * all tabs unselected and hidden. The view names do not match their tabs: iv_stkr drives
     * effects, iv_text stickers and btn_effect rotation.
     */
    private void select_menu(int pos) {
        txt_border.setTextColor(getResources().getColor(R.color.black_2));
        txt_effect.setTextColor(getResources().getColor(R.color.black_2));
        txt_sticker.setTextColor(getResources().getColor(R.color.black_2));
        txt_rotate.setTextColor(getResources().getColor(R.color.black_2));
        iv_frame_list.setBackgroundResource(R.drawable.ic_border_unselect);
        btn_effect.setBackgroundResource(R.drawable.ic_rotate_unselect);
        iv_stkr.setBackgroundResource(R.drawable.ic_filter_unselect);
        iv_text.setBackgroundResource(R.drawable.ic_ticker_unselect);

        // Hiding everything first means only the chosen branch's controls show; the strip branches
        // make rec_border visible again themselves, and showBorder does so only when it has at
        // least one frame.
        rec_border.setVisibility(View.GONE);
        seekBar1.setVisibility(View.GONE);
        progress_test.setVisibility(View.GONE);

        if (pos == 0) {
            txt_border.setTextColor(getResources().getColor(R.color.text_color));
            iv_frame_list.setBackgroundResource(R.drawable.ic_border_select);
            showBorder();
        } else if (pos == 1) {
            txt_effect.setTextColor(getResources().getColor(R.color.text_color));
            iv_stkr.setBackgroundResource(R.drawable.ic_filter_select);
            effect();

        } else if (pos == 2) {
            txt_sticker.setTextColor(getResources().getColor(R.color.text_color));
            iv_text.setBackgroundResource(R.drawable.ic_sticker_select);
            showSticker();
        } else if (pos == 3) {
            txt_rotate.setTextColor(getResources().getColor(R.color.text_color));
            btn_effect.setBackgroundResource(R.drawable.ic_rotate_select);
            seekBar1.setVisibility(View.VISIBLE);
            progress_test.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by comparing the view against each stored field, so a view not
        // listed here is ignored.
        if (v == btn_add) {
            selectDilaog();
        } else if (v == btn_preview) {
            // Preview gets the current frame id and open set to false.
            Bundle bundle = new Bundle();
            bundle.putInt("frame", Frame);
            bundle.putBoolean("open", false);

            switchActivity(baseActivity, Preview.class, bundle);


        } else if (v == back_btn) {
            finishLTR(baseActivity);
        } else if (v == iv_frame_list) {
            showBorder();
            select_menu(0);
        } else if (v == ibsave) {
            // Each sticker's disableAll runs before the frame layout is drawn, so the capture
            // reflects whatever state disableAll gives the stickers.
            disableall();
            con.image_map = null;
            // Save_view is started only when a bitmap was produced; the result is handed over
            // through con.image_map rather than the intent.
            con.image_map = getMainFrameBitmap();
            if (con.image_map != null) {
                startActivity(new Intent(getApplicationContext(), Save_view.class));
            }

        } else if (v == iv_stkr) {
            select_menu(1);
        } else if (v == iv_text) {
            select_menu(2);
        } else if (v == btn_effect) {
            // Rotation needs a drawable in the image view; otherwise a toast asks for an image and
            // the tab stays as it was.
            if (iv_ImgeView.getDrawable() != null) {
                select_menu(3);
            } else {
                Toast.makeText(getApplicationContext(), "Please select Image !", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void setVisiableControll() {
        // Does the same as the click listener given to each sticker in setSmileyImg: stickers are
        // disabled and the opacity seek layout is hidden.
        disableall();
        seekLayout.setVisibility(View.GONE);
    }

    /**
     * Draws fm_mainfr at its current laid-out size into a new ARGB_8888 bitmap, four bytes per
     * pixel, so a 1080 by 1080 layout needs 1080 * 1080 * 4 = 4,665,600 bytes. Bitmap.createBitmap
     * throws IllegalArgumentException when the width or height is zero, as it is before layout.
     */
    private Bitmap getMainFrameBitmap() {
        Bitmap mainBitmap = Bitmap.createBitmap(fm_mainfr.getWidth(),
                fm_mainfr.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv1 = new Canvas(mainBitmap);
        fm_mainfr.draw(cv1);
        return mainBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.print("<<<<<< print result code:" + resultCode);
        // Request codes: COPY_GALLERY is a gallery pick (copied, then cropped), REQUEST_CAMERA is a
        // camera capture (cropped), REQUEST_GALLERY starts cropping from a returned URI, and
        // REQUEST_CODE_IMAGE_CROPPER is the crop result, which is shown in the image view.
        if (resultCode == RESULT_OK && requestCode == Constant.COPY_GALLERY) {
            Logger.print("<<<<<< on resule 222");
            // The path returned by the copy is not needed here, because copyFileToInternalStorage
            // itself starts cropping.
            copyFileToInternalStorage(data.getData(), "Tempstore");
        } else if (requestCode == Constant.REQUEST_CAMERA) {
            try {
                // A cancelled capture is only logged; the image view keeps its current photo.
                if (resultCode == RESULT_OK) {
                    startCropImage(imageUri);
                } else {
                    Logger.print("<<<<<<< result code wrong");

                }
            } catch (Exception e) {
                Toaster.make(getApplicationContext(), R.string.error_img_not_found);
            }
        }
        else if (resultCode == RESULT_OK && requestCode == Constant.REQUEST_GALLERY) {
            try {
                startCropImage(data.getData());
            } catch (Exception e) {
                Toaster.make(getApplicationContext(), R.string.error_img_not_found);
            }
        } else if (requestCode == Constant.REQUEST_CODE_IMAGE_CROPPER) {
            // No resultCode check is made for the crop; a cancelled crop with no intent or extras
            // ends in the caught NullPointerException and the photo is left unchanged.
            try {
                Bundle extras2 = data.getExtras();
                // The crop output lands in Constant.imageUri, a field separate from this class's
                // static imageUri, and displayPhotoActivity reads it from there.
                Constant.imageUri = extras2.getParcelable("output");

                displayPhotoActivity(requestCode);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The name is JPEG_, a yyyyMMdd_HHmmss timestamp and an underscore, then digits that
     * createTempFile adds to keep it unique, then .jpg, inside internal files storage; the
     * absolute path is kept in currentPhotoPath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getFilesDir();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Inserts a MediaStore image row named filename.jpg, using the primary external volume on
     * Android Q and above, writes the bitmap into it as JPEG at quality 50 and returns the row's
     * URI. An IOException is only printed, and the inserted URI is still returned.
     */
    private Uri shareImage(Bitmap bitmap) {
        ContentResolver resolver = getApplicationContext().getContentResolver();
        Uri collection;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        } else {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        ContentValues imageValues = new ContentValues();
        imageValues.put(MediaStore.Images.Media.DISPLAY_NAME, "filename.jpg");
        Uri uri = resolver.insert(collection, imageValues);
        try {
            ParcelFileDescriptor pdf = resolver.openFileDescriptor(uri, "w", null);
            try {
                FileDescriptor fd = pdf.getFileDescriptor();
                FileOutputStream out = new FileOutputStream(fd);
                BufferedOutputStream bos = new BufferedOutputStream(out);
                // Use the compress method on the Bitmap object to write image to the OutputStream
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                bos.flush();
                bos.close();
            } finally {
                // The file descriptor is closed in finally, so it is released even when compress
                // or flush throws.
                if (pdf != null) {
                    pdf.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Adds one sticker: the drawable named by the "sticker" key at pos in Constant.frame_array is
     * decoded and wrapped in a new ClipArt inside add_sticker, together with the shared opacity
     * controls. A bad position or missing key throws before any view is added, and the exception
     * is only printed.
     */
    private void setSmileyImg(int pos) {
        try {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), getImages(Constant.frame_array.getJSONObject(pos).getString("sticker")));
            clipArt = new ClipArt(this, icon, seekLayout, seekOpacity, btnSetColor);
            add_sticker.addView(clipArt);
            clipArt.setId(count++);
            // Tapping a placed sticker hides the opacity controls and disables all stickers, the
            // same work setVisiableControll does.
            clipArt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    seekLayout.setVisibility(View.GONE);
                    disableall();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void disableall() {
        // Only ClipArt children are disabled; any other child of add_sticker is skipped.
        for (int i = 0; i < add_sticker.getChildCount(); i++) {
            if (add_sticker.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) add_sticker.getChildAt(i)).disableAll();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the static handler, whose callback holds this activity.
        handler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void showSticker() {
        // Rebuilt from Constant.frame_array on every call, so a sticker unlocked through the video
        // dialog shows as unlocked the next time this runs. On a JSON error the entries read so
        // far are kept and the strip still shows them.
        sticker_array = new ArrayList<>();
        try {
            for (int i = 0; i < Constant.frame_array.length(); i++) {
                Sticker_data d = new Sticker_data();
                // getImages gives 0 when no drawable has the stored name.
                d.setImage(getImages(Constant.frame_array.getJSONObject(i).getString("sticker")));
                d.setIslock(Constant.frame_array.getJSONObject(i).getBoolean("val"));
                sticker_array.add(d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adaptersticker = new Adaptersticker();
        rec_border.setAdapter(adaptersticker);
        rec_border.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilt from Constant.frame_array_effect on every call. The key names cross over:
     * "effectname" goes into Imagestr, the effect name passed to setEffect, and "effectstr" goes
     * into ImageName, the drawable used as the thumbnail.
     */
    private void effect() {
        try {
            effect_data = new ArrayList<>();
            for (int i = 0; i < Constant.frame_array_effect.length(); i++) {
                Effect_data d = new Effect_data();
                d.setLock(Constant.frame_array_effect.getJSONObject(i).getBoolean("val"));
                d.setImagestr(Constant.frame_array_effect.getJSONObject(i).getString("effectname"));
                d.setImageName(Constant.frame_array_effect.getJSONObject(i).getString("effectstr"));
                effect_data.add(d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapterEffect = new AdapterEffect();
        rec_border.setAdapter(adapterEffect);
        rec_border.setVisibility(View.VISIBLE);
    }


    /**
     * Looks up a drawable resource id by name in this package; Resources.getIdentifier returns 0
     * when none matches.
     */
    private int getImages(String imagName) {
        return getResources().getIdentifier(imagName, "drawable", getPackageName());
    }

    /**
     * Parses frame_list into frame_data_array with a drawable id per "Preview" name. Every item is
     * set unlocked here, so this strip binds only unlocked holders. With no frames, or on a
     * JSONException, the adapter is not replaced and the strip stays hidden.
     */
    private void showBorder() {

        frame_data_array = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(frame_list);
            for (int i = 0; i < array.length(); i++) {
                Frame_data data = new Frame_data();
                data.setPath(getImages(array.getJSONObject(i).getString("Preview")));
                data.setLock(false);
                frame_data_array.add(data);
            }
            if (frame_data_array.size() > 0) {
                adapterbottomSheet = new Adapter();
                rec_border.setAdapter(adapterbottomSheet);
                rec_border.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Frame strip adapter with two view types chosen from each item's lock flag: unlocked items
     * apply the frame on tap, locked ones open the video dialog with type 1.
     */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int UNLOCK_TYPE = 1, LOCK_TYPE = 2;

        @Override
        public int getItemViewType(int position) {
            if (frame_data_array.get(position).isLock()) {
                return LOCK_TYPE;
            } else {
                return UNLOCK_TYPE;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            if (viewType == LOCK_TYPE) {
                return new Holder_lock(LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_adapter_lock, parent, false));
            }
            return new Holder_un_lock(LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_adapter_unlock, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The casts hold because onCreateViewHolder and this method both take the type from
            // getItemViewType for the same list, so a holder is always bound to an item of its own
            // type.
            if (getItemViewType(position) == LOCK_TYPE) {
                ((Holder_lock) holder).bind(position);
            } else if (getItemViewType(position) == UNLOCK_TYPE) {
                ((Holder_un_lock) holder).bind(position);
            }
        }

        @Override
        public int getItemCount() {
            return frame_data_array.size();
        }

        private class Holder_un_lock extends RecyclerView.ViewHolder {
            AppCompatImageView frma1;

            public Holder_un_lock(View itemView) {
                super(itemView);
                frma1 = itemView.findViewById(R.id.frma1);

            }

            public void bind(final int pos) {
                frma1.setBackgroundResource(frame_data_array.get(pos).getPath());
                frma1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing both the background and the image first leaves only the new
                        // frame background showing, even if an image had been set on iv_Frame.
                        iv_Frame.setBackgroundResource(0);
                        iv_Frame.setImageResource(0);
                        iv_Frame.setBackgroundResource(frame_data_array.get(pos).getPath());
                        Frame = frame_data_array.get(pos).getPath();
                    }
                });
            }
        }

        private class Holder_lock extends RecyclerView.ViewHolder {
            AppCompatImageView frma1;

            public Holder_lock(View itemView) {
                super(itemView);
                frma1 = itemView.findViewById(R.id.frma1);

            }

            public void bind(final int pos) {
                frma1.setBackgroundResource(frame_data_array.get(pos).getPath());
                frma1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 makes the dialog show frame wording and unlock a frame at this
                        // position.
                        vidoeDialog(pos, 1);


                    }
                });
            }
        }

    }


    /**
     * Builds and shows the unlock dialog. type picks the wording and the unlock action: 1 frame, 2
     * sticker, 3 effect; position indexes the matching list and JSON array. The dialog is not
     * cancelable, so only the close button or a completed reward dismisses it.
     */
    private void vidoeDialog(int position, int type) {
        videoUnlockDialog = new Dialog(this);
        videoUnlockDialog.setCancelable(false);
        videoUnlockDialog.setContentView(R.layout.unlock_dialog);
        videoUnlockDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AppCompatTextView titleText = videoUnlockDialog.findViewById(R.id.title);
        titleText.setTypeface(Constant.font_bold);
        AppCompatTextView messageText = videoUnlockDialog.findViewById(R.id.message);
        AppCompatTextView detailText = videoUnlockDialog.findViewById(R.id.text2);
        messageText.setTypeface(Constant.font_bold);
        if (type == 1) {
            messageText.setText("Get more premium frame");
            detailText.setText("Watch a video to unlock this frame");
        } else if (type == 2) {
            messageText.setText("Get more premium sticker");
            detailText.setText("Watch a video to unlock this sticker");
        } else if (type == 3) {
            messageText.setText("Get more premium effect");
            detailText.setText("Watch a video to unlock this effect");
        }
        AppCompatImageView btn_close = videoUnlockDialog.findViewById(R.id.btn_close);
        AppCompatImageView button_yes = videoUnlockDialog.findViewById(R.id.button_yes);

        button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no rewarded ad loaded, a toast asks the user to wait and the dialog stays
                // open for another try.
                if (c.mRewardedAd != null) {
                    c.mRewardedAd.show(baseActivity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            Logger.print("<<<<< reward vide end:" + type);
                            if (type == 1) {
                                try {
                                    // The element is replaced by a new object carrying only the
                                    // "sticker" key and val false; JSONArray.put with an index
                                    // overwrites that slot, and the whole array is then stored
                                    // through Preference.
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("sticker", Constant.frame_array_two.getJSONObject(position).getString("sticker"));
                                    jsonObject.put("val", false);
                                    Constant.frame_array_two.put(position, jsonObject);
                                    Preference.set_frame_data_two(Constant.frame_array_two.toString());
                                    iv_Frame.setBackgroundResource(0);
                                    iv_Frame.setImageResource(0);
                                    iv_Frame.setBackgroundResource(getImages(Constant.frame_array_two.getJSONObject(position).getString("sticker")));
                                    // Frame is taken from the frame strip's list at the same
                                    // position, while the shown background comes from
                                    // Constant.frame_array_two; the frame strip is not rebuilt
                                    // here.
                                    Frame = frame_data_array.get(position).getPath();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                videoUnlockDialog.dismiss();

                            } else if (type == 2) {
                                // The sticker is placed first, then its entry in
                                // Constant.frame_array is rewritten and stored.
                                setSmileyImg(position);
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("sticker", Constant.frame_array.getJSONObject(position).getString("sticker"));
                                    jsonObject.put("val", false);
                                    // showSticker then rebuilds the strip, so the item shows
                                    // unlocked.
                                    Constant.frame_array.put(position, jsonObject);
                                    Preference.set_frame_data(Constant.frame_array.toString());
                                    showSticker();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                videoUnlockDialog.dismiss();
                            } else if (type == 3) {
                                // The order matters here: effect() must rebuild effect_data from
                                // the updated array before effect_data is read below.
                                videoUnlockDialog.dismiss();
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("effectname", Constant.frame_array_effect.getJSONObject(position).getString("effectname"));
                                    jsonObject.put("effectstr", Constant.frame_array_effect.getJSONObject(position).getString("effectstr"));
                                    jsonObject.put("val", false);
                                    Constant.frame_array_effect.put(position, jsonObject);
                                    Preference.set_effect_data(Constant.frame_array_effect.toString());
                                    effect();
                                    Logger.print("<<<<<< video end check 333");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // A separate try lets the effect be applied even if the JSON
                                // update failed; in that case effect() was skipped and the lookup
                                // uses the list as it was.
                                try {
                                    setEffect(effect_data.get(position).getImagestr());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "Video is loading.please wait !", Toast.LENGTH_LONG).show();
                }


            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoUnlockDialog.dismiss();
            }
        });

        // Shows the dialog only while the activity is not finishing, since showing a dialog for a
        // finishing activity can fail with a window error.
        if (videoUnlockDialog != null && !videoUnlockDialog.isShowing() && !isFinishing()) {
            videoUnlockDialog.show();

        }
    }

    /**
     * Applies a named effect to the current photo through ImageEffectTask. The image view must
     * hold a BitmapDrawable, because its drawable is cast to one; with no drawable nothing
     * happens.
     */
    private void setEffect(String str) {
        Logger.print("<<<<<< print effect name:" + str);
        if (iv_ImgeView.getDrawable() != null) {
            Bitmap bitmap = ((BitmapDrawable) iv_ImgeView.getDrawable()).getBitmap();
            // The empty-string concatenation turns a null name into the text null.
            imageEffectTask.ApplyEffect("" + str, bitmap, iv_ImgeView);
        }
    }

    /**
     * Sticker strip adapter with the same two-type pattern as the frame adapter, driven by each
     * Sticker_data lock flag: unlocked stickers are placed on tap, locked ones open the dialog
     * with type 2.
     */
    private class Adaptersticker extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int UNLOCK_TYPE = 1, LOCK_TYPE = 2;

        @Override
        public int getItemViewType(int position) {
            if (sticker_array.get(position).isIslock()) {
                return LOCK_TYPE;
            } else {
                return UNLOCK_TYPE;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            if (viewType == LOCK_TYPE) {
                return new Holder_sticker_lock(LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_adapter_sticker_lock, parent, false));
            }
            return new Holder_sticker_unlock(LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_adapter_sticker, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (getItemViewType(position) == LOCK_TYPE) {
                ((Holder_sticker_lock) holder).bind(position);
            } else if (getItemViewType(position) == UNLOCK_TYPE) {
                ((Holder_sticker_unlock) holder).bind(position);
            }
        }

        @Override
        public int getItemCount() {
            return sticker_array.size();
        }

        class Holder_sticker_unlock extends RecyclerView.ViewHolder {
            AppCompatImageView image;

            public Holder_sticker_unlock(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);

            }

            public void bind(final int pos) {
                // Glide loads the drawable resource id into the thumbnail; using the application
                // context ties the load to the application rather than to this activity.
                Glide.with(getApplicationContext()).load(sticker_array.get(pos).getImage()).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap adds another ClipArt, so tapping the same sticker twice places
                        // two copies.
                        setSmileyImg(pos);
                    }
                });
            }
        }

        class Holder_sticker_lock extends RecyclerView.ViewHolder {
            AppCompatImageView image;

            public Holder_sticker_lock(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);

            }

            public void bind(final int pos) {
                Glide.with(getApplicationContext()).load(sticker_array.get(pos).getImage()).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vidoeDialog(pos, 2);
                    }
                });
            }
        }

    }


    /**
     * Effect strip adapter: thumbnails come from each item's ImageName and taps apply its
     * Imagestr; locked items open the dialog with type 3 instead.
     */
    private class AdapterEffect extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int UNLOCK_TYPE = 1, LOCK_TYPE = 2;

        @Override
        public int getItemViewType(int position) {
            if (effect_data.get(position).isLock()) {
                return LOCK_TYPE;
            } else {
                return UNLOCK_TYPE;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            if (viewType == LOCK_TYPE) {
                return new Holder_effect_lock(LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_adapter_effect_lock, parent, false));
            }
            return new Holder_effect_unlock(LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_adapter_effect_unlock, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (getItemViewType(position) == LOCK_TYPE) {
                ((Holder_effect_lock) holder).bind(position);
            } else if (getItemViewType(position) == UNLOCK_TYPE) {
                ((Holder_effect_unlock) holder).bind(position);
            }
        }

        @Override
        public int getItemCount() {
            return effect_data.size();
        }

        class Holder_effect_unlock extends RecyclerView.ViewHolder {
            CircleImageView image;

            public Holder_effect_unlock(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);

            }

            public void bind(final int pos) {

                image.setImageResource(getImages(effect_data.get(pos).getImageName()));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An effect needs a photo in the image view; without a drawable a toast is
                        // shown instead.
                        if (iv_ImgeView.getDrawable() != null) {
                            setEffect(effect_data.get(pos).getImagestr());
                        } else {
                            Toast.makeText(getApplicationContext(), "Please select Image !", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }

        class Holder_effect_lock extends RecyclerView.ViewHolder {
            CircleImageView image;

            public Holder_effect_lock(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);

            }

            public void bind(final int pos) {
                image.setImageResource(getImages(effect_data.get(pos).getImageName()));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vidoeDialog(pos, 3);
                    }
                });
            }
        }

    }

    /**
     * Builds the image source dialog with camera, gallery and close buttons. When ads are on, a
     * native ad is requested and set into the template whenever it arrives; when off, the template
     * is hidden. Each button starts its action and then dismisses the dialog.
     */
    private void selectDilaog() {
        select_dialog = new Dialog(this);
        select_dialog.setContentView(R.layout.image_select);
        select_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        select_dialog.setCancelable(false);
        AppCompatTextView textView = select_dialog.findViewById(R.id.title_text);
        textView.setTypeface(Constant.font_bold);
        AppCompatImageView btnclose = select_dialog.findViewById(R.id.btnclose);
        AppCompatImageView btn_camera = select_dialog.findViewById(R.id.btn_camera);
        AppCompatImageView btn_gallery = select_dialog.findViewById(R.id.btn_gallery);

        TemplateView template = select_dialog.findViewById(R.id.my_template);
        if (c.isAdShow) {
            template.setVisibility(View.VISIBLE);
            AdLoader adLoader = new AdLoader.Builder(this, Constant.nativ_ad_id)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            template.setNativeAd(nativeAd);
                        }
                    })
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            template.setVisibility(View.GONE);
        }
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this class startCamera is only called from onPermissionsGranted with code
                // 100.
                startCameraCheck();
                select_dialog.dismiss();
            }
        });

        btn_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery opens directly here, not through the permission result with code
                // 200.
                startGallery();
                select_dialog.dismiss();
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_dialog.dismiss();
            }
        });


        // The dialog is shown only when it is not already showing and the activity is not
        // finishing.
        if (select_dialog != null && !select_dialog.isShowing() && !isFinishing()) {
            select_dialog.show();
        }

    }

    /**
     * The pick result returns with COPY_GALLERY, which onActivityResult sends to
     * copyFileToInternalStorage; any failure to start the picker shows a generic error toast.
     */
    private void startGallery() {
        try {
            Intent pickImage = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickImage.setType("image/*");
            startActivityForResult(pickImage, Constant.COPY_GALLERY);
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.make(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    private void startCamera() {
        try {
            if (isDeviceSupportCamera()) {

                // The capture intent is sent only on API 19 and above; on older versions nothing
                // happens. The output is the FileProvider URI of a file in the external cache, since
                // a file URI cannot be handed to the camera app on API 24 and above, and the
                // capture result is cropped from it as a gallery pick is.
                if (Build.VERSION.SDK_INT >= 19) {
                    imageUri = getCaptureImageOutputUri(this);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, Constant.REQUEST_CAMERA);
                }
            } else {
                // A device without the camera feature gets this toast and no intent is sent.
                Toast.makeText(this, "Sorry! Your device doesn't support Camera,\n Choose image from Gallery.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a URI for the fixed file pickImageResult.jpeg in the external cache, so each capture
     * overwrites the last one. On Android N and above it is a FileProvider URI under
     * Constant.FILE_PROVIDER_AUTHORITY, otherwise a plain file URI; it is null when there is no
     * external cache directory.
     */
    public static Uri getCaptureImageOutputUri(Context context) {
        Uri outputFileUri = null;
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                outputFileUri = FileProvider.getUriForFile(context, Constant.FILE_PROVIDER_AUTHORITY, new File(cacheDir.getPath(), "pickImageResult.jpeg"));
            } else {
                outputFileUri = Uri.fromFile(new File(cacheDir.getPath(), "pickImageResult.jpeg"));
            }
        }
        return outputFileUri;
    }

    private boolean isDeviceSupportCamera() {
        // PackageManager.FEATURE_CAMERA stands for a back-facing camera, so a device with only a
        // front camera takes the toast path in startCamera.
        return getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }

    /**
     * Inserts an image row with a title and description into external MediaStore and returns its
     * URI, the place where the data would be written.
     */
    private Uri getOutputMediaFile() {
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.TITLE, "Camera Pro");
        image.put(MediaStore.Images.Media.DESCRIPTION, "studio.example");

        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

    }

    /**
     * Opens CropImageActivity on the given URI and asks it to write to the fixed file
     * cropfolder/crop.jpg in internal files storage, which each crop overwrites. A single mkdir is
     * enough because the files directory itself already exists. The "output" extra is read back
     * from the result in onActivityResult.
     */
    public void startCropImage(Uri imageUri) {
        File cropFolder = new File(getApplicationContext().getFilesDir() + "/cropfolder");
        if (!cropFolder.exists()) {
            cropFolder.mkdir();
        }
        File pictureFile = new File(getApplicationContext().getFilesDir()
                + "/cropfolder/crop.jpg");
        try {
            Intent i = new Intent(this, CropImageActivity.class);
            i.setData(imageUri);
            i.putExtra("output", Uri.fromFile(pictureFile));
            startActivityForResult(i, Constant.REQUEST_CODE_IMAGE_CROPPER);
        } catch (Exception e) {
            Toaster.make(getApplicationContext(), R.string.error_img_not_found);
        }
    }

    public void displayPhotoActivity(int requestCode) {
        try {
            // Resetting the image first makes setImageURI load the file again even though the URI
            // equals the previous one, as it does after every crop because the output path is
            // fixed.
            iv_ImgeView.setBackgroundResource(0);
            iv_ImgeView.setImageResource(0);
            iv_ImgeView.setImageURI(Constant.imageUri);
        } catch (Exception e) {
            Toaster.make(getApplicationContext(), R.string.error_img_not_found);
        }
    }


    /**
     * Request code COPY_GALLERY (gallery pick) leads here: the picked content is copied into internal
     * storage, then handed to startCropImage.
     */
    private String copyFileToInternalStorage(Uri uri, String newDirName) {
        Logger.print("<<<<<<<< print copy of URI:" + uri);
        Cursor returnCursor = getApplicationContext().getContentResolver().query(uri, new String[]{
                OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE
        }, null, null, null);
        /*
         * Get the column indexes of the data in the Cursor
         * and move to the first row in the Cursor.
         * */
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        returnCursor.close();
        File output;
        // newDirName must not be null; an empty name puts the copy straight into the files
        // directory as tempcopy.jpg, while this class passes "Tempstore", giving
        // Tempstore/tempcopy.jpg.
        if (!newDirName.equals("")) {
            File dir = new File(getApplicationContext().getFilesDir() + "/" + newDirName);
            if (!dir.exists()) {
                dir.mkdir();
            }
            output = new File(getApplicationContext().getFilesDir() + "/" + newDirName + "/tempcopy.jpg");
        } else {
            output = new File(getApplicationContext().getFilesDir() + "/tempcopy.jpg");
        }
        try (InputStream inputStream = getApplicationContext().getContentResolver().openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(output)) {
            // The copy runs in 1024-byte chunks until read returns -1; a 2,500-byte image, for
            // example, is read as 1024, 1024 and 452 bytes, then -1 ends the loop.
            int read = 0;
            int bufferSize = 1024;
            final byte[] buffers = new byte[bufferSize];
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
        } catch (Exception e) {
            // The streams are closed either way; a failed copy is reported and not cropped.
            e.printStackTrace();
            Toaster.make(getApplicationContext(), R.string.error_img_not_found);
            return null;
        }
        Logger.print("<<<<<<<< print temp URI:" + output.getPath());
        // The copied file, not the picked URI, goes on to cropping, so the crop step always reads
        // a file inside app storage; its result comes back with REQUEST_CODE_IMAGE_CROPPER.
        startCropImage(Uri.fromFile(output));
        return output.getPath();
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
    }
}
