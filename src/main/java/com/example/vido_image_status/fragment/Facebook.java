/*
 * Builds a fragment view from the facebook layout and fills its circular image and its frame in
 * one of two modes. Its settings arrive through the argument constructor. They are written to the
 * saved-state bundle under the keys frame, open and url, then read back at the start of
 * onCreateView before the views are filled, so a recreated fragment shows the same mode. The
 * picked picture itself comes from the static Constant.imageUri and is not put in the bundle.
 */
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
 * Shows either a saved creation alone or a drawable frame around the picked picture, chosen by
 * imageHide at construction.
 */
public class Facebook extends Fragment {

    int frame1;
    BaseActivity baseActivity1;
    Constant c;
    boolean imageHide=false;
    String url;

    /**
     * The framework recreates fragments through this no-argument constructor, which leaves every
     * field at its default until onCreateView restores frame1, imageHide and url from the bundle;
     * c and baseActivity1 stay null in that case.
     */
    public Facebook() {
    }

    public Facebook(Constant c, int frame1, BaseActivity baseActivity1,boolean imageHide,String url) {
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
            frame1 = savedInstanceState.getInt("frame");
            imageHide = savedInstanceState.getBoolean("open");
            url = savedInstanceState.getString("url");
        }
        View Fragment_rootview = inflater.inflate(R.layout.facebook, container, false);
        findviewbyId(Fragment_rootview);
        return Fragment_rootview;
    }

    private void findviewbyId(View fragment_rootview) {
        CircleImageView image = fragment_rootview.findViewById(R.id.select_image);
        AppCompatImageView frame = fragment_rootview.findViewById(R.id.frme);
        // INVISIBLE hides the circle but keeps its space in the layout; Uri.parse needs url to be
        // non-null in this branch.
        if (imageHide) {
            image.setVisibility(View.INVISIBLE);
            frame.setImageURI(Uri.parse(url));
        }
        else {
            // frame1 is used as a drawable resource id for the frame's background, and the circle
            // shows whatever URI Constant.imageUri holds at this moment.
            frame.setBackgroundResource(frame1);
            image.setImageURI(Constant.imageUri);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("frame", frame1);
        outState.putBoolean("open", imageHide);
        outState.putString("url", url);
    }
}
