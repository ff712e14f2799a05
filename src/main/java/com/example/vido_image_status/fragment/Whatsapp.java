/*
 * Gives the same two-mode view as the Facebook fragment, but inflates the whatsapp layout with its
 * own image and frame ids. With imageHide set, the circle is hidden and the frame shows the image
 * at url. Otherwise frame1 becomes the frame's background drawable and the circle shows the shared
 * Constant.imageUri. Constructor values survive recreation because onSaveInstanceState writes
 * frame1, imageHide and url to the bundle and onCreateView reads them back first.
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

public class Whatsapp extends Fragment {
    int frame1;
    BaseActivity baseActivity1;
    Constant c;
    boolean imageHide=false;
    String url;
    /**
     * Used by the framework on recreation; only the three saved fields are restored afterwards.
     */
    public Whatsapp() {
    }

    public Whatsapp(Constant c, int frame1, BaseActivity baseActivity1, boolean imageHide,String url) {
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
        View Fragment_rootview = inflater.inflate(R.layout.whatsapp, container, false);
        findviewbyId(Fragment_rootview);
        return Fragment_rootview;
    }

    private void findviewbyId(View fragment_rootview) {
        CircleImageView image = fragment_rootview.findViewById(R.id.image);
        AppCompatImageView frame = fragment_rootview.findViewById(R.id.frame);
        // In this branch url must be non-null for Uri.parse, and INVISIBLE keeps the circle's
        // layout space.
        if (imageHide) {
            image.setVisibility(View.INVISIBLE);
            frame.setImageURI(Uri.parse(url));
        }
        else {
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
