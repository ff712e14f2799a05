/*
 * Shows the home screen. It parses the bundled app data into category rows, gives each row a
 * random background drawable and lists them through the inner Adapter. Tapping a row opens
 * Category_wise_dashboard with that category's product_details JSON and its name. Header buttons
 * open sharing, the store page, external pages or the creation screen. When c.isAdShow is true it
 * adds banner ads and an app-open ad manager, it shows any interstitial already stored in
 * Constant, and the back key opens a confirm-exit dialog instead of closing.
 */
package com.example.vido_image_status;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.example.vido_image_status.data.Category_data;
import com.example.vido_image_status.utils.AppOpenManager;
import com.example.vido_image_status.utils.Constant;
import com.example.vido_image_status.utils.Logger;
import com.example.vido_image_status.utils.Preference;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends BaseActivity implements View.OnClickListener {
    BaseActivity baseActivity;
    AppCompatImageView btn_follow,app_one,btn_creation,btn_privacy,btn_reteus,btn_share;
RecyclerView recycler_view;
ArrayList<Category_data> category_data_array=new ArrayList<>();
    Adapter adapter;
    /**
     * Six background drawables; getBackgroundImage draws an index with nextInt(6), so that bound
     * must match this array's length.
     */
    int[] bk_image={R.drawable.bk_1,R.drawable.bk_2,R.drawable.bk_3,R.drawable.bk_4,R.drawable.bk_5,R.drawable.bk_6};
AppCompatTextView no_data;
Constant c=Constant.getInstance();
    LottieAnimationView animationView;
    Dialog exitDialog = null;
    /**
     * Static, so the manager is held beyond this activity instance; onCreate only assigns it when
     * c.isAdShow is true.
     */
    private static AppOpenManager appOpenManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_dashboard);
        baseActivity = Dashboard.this;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        changeStatusBarColor(getResources().getColor(R.color.toolbar_2));
        findViewById();
        Preference.set_F_time(false);
        Logger.print("<<<<<<< print ad value:" + c.isAdShow);
        // Shows an interstitial that was loaded and stored in Constant before this screen opened;
        // when none is stored, nothing is shown.
        if (Constant.mInterstitialAd != null) {

            Constant.mInterstitialAd.show(baseActivity);
        }
        if (c.isAdShow) {
            appOpenManager = new AppOpenManager(Dashboard.this, Constant.app_open_ad_id);
        }
    }

    /**
     * Binds views, adds a banner or hides its container, starts the header animation, registers
     * this activity as click listener, and fills the list last, because createData needs no_data
     * and recycler_view already bound.
     */
    private void findViewById() {
        LinearLayout layout = findViewById(R.id.adManagerAdView);
        if (c.isAdShow) {
            // The banner is built in code and added to the layout's container; with ads off the
            // container is hidden instead, so it takes no space.
            AdView mAdView = new AdView(getApplicationContext());
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(Constant.banner_ad_id);
            layout.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        } else { layout.setVisibility(View.GONE); }
        app_one = findViewById(R.id.app_one);
        app_one.setOnClickListener(Dashboard.this);
        no_data=findViewById(R.id.no_data);
        no_data.setVisibility(View.GONE);
        animationView = findViewById(R.id.animationView);
        // The animation is read from the named assets file and repeats until stopped.
        animationView.setAnimation("instagram.json");
        animationView.loop(true);
        animationView.playAnimation();
        animationView.setOnClickListener(this);
        btn_creation = findViewById(R.id.btn_creation);
        btn_reteus = findViewById(R.id.btn_reteus);
        btn_share = findViewById(R.id.btn_share);
        btn_privacy = findViewById(R.id.btn_privacy);
        btn_follow = findViewById(R.id.btn_follow);
        btn_share.setOnClickListener(this);
        btn_reteus.setOnClickListener(this);
        btn_privacy.setOnClickListener(this);
        btn_follow.setOnClickListener(this);
        btn_creation.setOnClickListener(this);
        recycler_view=findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        createData();
    }
    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the activity finishes only through the dialog's
        // yes button.
        exitDialog();
    }

    /**
     * Builds a new dialog on each back press. setCancelable(false) stops the back key and outside
     * touches from dismissing it, so only its two buttons close it.
     */
    private void exitDialog() {
        exitDialog = new Dialog(Dashboard.this);
        exitDialog.setContentView(R.layout.exit_dialog);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.setCancelable(false);

        AppCompatTextView button_yes = exitDialog.findViewById(R.id.button_yes);
        AppCompatTextView button_no = exitDialog.findViewById(R.id.button_no);
        LinearLayout layout = exitDialog.findViewById(R.id.adManagerAdView);
        if (c.isAdShow) {
            AdView mAdView = new AdView(getApplicationContext());
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(Constant.banner_ad_id);
            layout.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        } else { layout.setVisibility(View.GONE); }
        button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                exitDialog.cancel();
            }
        });
        button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.cancel();
            }
        });
        // Skips showing while the activity is already finishing.
        if (exitDialog != null && !exitDialog.isShowing() && !isFinishing()) {
            exitDialog.show();
        }
    }
    /**
     * Parses the app data into Constant.categoryArray and builds one Category_data per element.
     * Each element needs cat_id, cat_name, cat_image and product_details. A missing key throws
     * JSONException and ends the loop, so only the earlier entries are kept, and the adapter is
     * still attached. When the "data" key is missing, the array stays the empty one set just
     * before, so the list is hidden and no_data shown.
     */
    private void createData() {
        try {
            String data = Constant.load_appdata(baseActivity);
            JSONObject jsonObject = new JSONObject(data);
            Constant.categoryArray = new JSONArray();
            Constant.categoryArray = jsonObject.getJSONArray("data");
            Logger.print("<<<<<< print data:" + Constant.categoryArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Constant.categoryArray != null&&Constant.categoryArray.length()>0 ) {
            no_data.setVisibility(View.GONE);
            try {
                for (int i = 0; i < Constant.categoryArray.length(); i++) {
                    Category_data  category_data = new Category_data();
                    category_data.setC_id(Constant.categoryArray.getJSONObject(i).getString("cat_id"));
                    category_data.setC_name(Constant.categoryArray.getJSONObject(i).getString("cat_name"));
                    // cat_image names a drawable resource; getIdentifier returns 0 when no
                    // drawable has that name.
                    category_data.setC_path(getResources().getIdentifier(Constant.categoryArray.getJSONObject(i).getString("cat_image"), "drawable", getPackageName()));
                    category_data.setSubimage(Constant.categoryArray.getJSONObject(i).getString("cat_image"));
                    // Kept as a JSONArray here; the adapter turns it into a string when passing it
                    // to the next screen.
                    category_data.setProduct_details(Constant.categoryArray.getJSONObject(i).getJSONArray("product_details"));
                    category_data.setBk_image(getBackgroundImage());
                    category_data_array.add(category_data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter=new Adapter();
            recycler_view.setAdapter(adapter);
        } else {
            no_data.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);

        }
    }
    /**
     * Picks uniformly among the six entries; for example, nextInt(6) returning 3 gives
     * R.drawable.bk_4.
     */
    private int getBackgroundImage() {
        Random rand = new Random();
        int index = rand.nextInt(6);
        return bk_image[index];
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }
    @Override
    public void onClick(View v) {
        // Dispatches by comparing the clicked view with the stored fields by reference. Each
        // external intent is wrapped in try/catch, so a missing handler app only prints a stack
        // trace.
        if (v == btn_share) {
            try {
                final String appPackageName = getApplicationContext().getPackageName();
                // Builds the store link from the runtime package name, so it follows whatever
                // application id the build uses.
                String strAppLink = "https://play.google.com/store/apps/details?id=" + appPackageName;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT,strAppLink);
                startActivity(Intent.createChooser(sendIntent, "Choose a sharing option:"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == btn_reteus) {
            try {
                final String appPackageName = getApplicationContext().getPackageName();
                String strAppLink = "https://play.google.com/store/apps/details?id=" + appPackageName;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strAppLink)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == btn_privacy) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/p/privacy-policy.html")));

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v == btn_follow) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/app-page")));

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v == btn_creation) {
            switchActivity(baseActivity, Createion_activity.class);
        } else if (v == animationView) {
            try {
                Uri uri = Uri.parse("https://photos.example/app-page/");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                // Prefer the Instagram app, fall back to the browser when it is not installed
                likeIng.setPackage("com.instagram.android");

                // The inner catch only handles the case where the targeted package is not
                // installed. It reopens the same address without a package, so any app that
                // handles the link, such as a browser, can take it.
                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://photos.example/app-page/")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == app_one) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.postplus")));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Reads rows straight from the outer category_data_array, so createData fills the list before
     * it attaches this adapter.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        public class Holder extends RecyclerView.ViewHolder {
            AppCompatImageView cate_logo,bk;
            AppCompatTextView cate_name;
            public Holder(@NonNull View itemView) {
                super(itemView);
                cate_logo=itemView.findViewById(R.id.cate_logo);
                cate_name =itemView.findViewById(R.id.cate_name);
                bk=itemView.findViewById(R.id.bk);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates against the parent for its layout params but does not attach, because
            // RecyclerView attaches the row itself.
            View view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.dash_adapter,parent,false);
            Holder holder=new Holder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.cate_name.setText(category_data_array.get(position).getC_name());
            holder.cate_name.setTypeface(Constant.font_bold);
            Glide.with(getApplicationContext()).load(category_data_array.get(position).getBk_image()).into(holder.bk);
               // The logo is looked up again by name from getSubimage instead of using the stored
               // c_path; a name with no matching drawable resolves to 0.
               holder.cate_logo.setBackgroundResource( getResources().getIdentifier(category_data_array.get(position).getSubimage() , "drawable", getPackageName()));
            holder.bk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    // Passes the category's products as a JSON string under "data" and its name
                    // under "title".
                    bundle.putString("data",category_data_array.get(position).getProduct_details().toString());
                    bundle.putString("title",category_data_array.get(position).getC_name());
                    switchActivity(baseActivity, Category_wise_dashboard.class,bundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            return category_data_array.size();
        }
    }
}
