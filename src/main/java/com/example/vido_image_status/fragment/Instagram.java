package com.example.vido_image_status.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.example.vido_image_status.BaseActivity;
import com.example.vido_image_status.R;
import com.example.vido_image_status.utils.Constant;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Same behaviour as Facebook, on the instagram layout: Preview's first tab.
 */
public class Instagram extends Fragment {
    int frame1;
    BaseActivity baseActivity1;
    Constant c;
    boolean imageHide=false;
    String url;

    /**
     * The system recreates a fragment through this empty constructor; its fields then come only
     * from the saved state.
     */
    public Instagram() {
    }

    /**
     * The values go into fields, not fragment arguments, so they survive recreation only through
     * onSaveInstanceState.
     */
    public Instagram(Constant c, int frame1, BaseActivity baseActivity1, boolean imageHide, String url) {
        this.c = c;
        this.frame1 = frame1;
        this.baseActivity1 = baseActivity1;
        this.imageHide=imageHide;
        this.url=url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment restored from saved state was made without arguments, so its values come back
        // from onSaveInstanceState.
        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState.
            frame1 = savedInstanceState.getInt("frame");
            imageHide = savedInstanceState.getBoolean("open");
            url = savedInstanceState.getString("url");
        }
        View Fragment_rootview = inflater.inflate(R.layout.instagram, container, false);
        CircleImageView image = Fragment_rootview.findViewById(R.id.select_image);
        AppCompatImageView frame = Fragment_rootview.findViewById(R.id.frme);
        // With imageHide the file at url is shown alone; otherwise the picked photo sits in the
        // circle against the frame drawable.
        if (imageHide) {
            image.setVisibility(View.INVISIBLE);
            frame.setImageURI(Uri.parse(url));
        } else {
            // frame1 is a drawable resource id set as the background, so the photo in the circle
            // draws over it.
            frame.setBackgroundResource(frame1);
            // Constant.imageUri is read each time the view is made and is not saved with the
            // fragment.
            image.setImageURI(Constant.imageUri);
        }
        return Fragment_rootview;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // imageHide and url are saved as well, so a restored tab shows the same picture as before.
        outState.putInt("frame", frame1);
        outState.putBoolean("open", imageHide);
        outState.putString("url", url);
    }
}
