package com.example.vido_image_status.textaddmodule.stickutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.example.vido_image_status.collageviews.MultiTouchListener;

/**
 * A picture sticker on the editor's sticker layer: moved, scaled and turned by touch. Touched, it
 * is selected: its remove control shows and the shared opacity bar works on it.
 */
public class ClipArt extends RelativeLayout {
    ImageView image, remove;
    LinearLayout seekLayout, btnSetColor;
    SeekBar seekOpacity;

    public ClipArt(Context context, Bitmap bitmap, LinearLayout seekLayout, SeekBar seekOpacity, LinearLayout btnSetColor) {
        super(context);
        this.seekLayout = seekLayout;
        this.seekOpacity = seekOpacity;
        this.btnSetColor = btnSetColor;
        // A square of 120 dp: at density 2.0 it is 240 px on each side.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        // Every new sticker starts at the centre of its layer.
        params.addRule(CENTER_IN_PARENT);
        setLayoutParams(params);

        image = new ImageView(context);
        image.setImageBitmap(bitmap);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The remove control is added after the image, so it draws over it.
        remove = new ImageView(context);
        remove.setImageResource(android.R.drawable.ic_delete);
        LayoutParams removeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        removeParams.addRule(ALIGN_PARENT_TOP);
        removeParams.addRule(ALIGN_PARENT_RIGHT);
        addView(remove, removeParams);
        // Hidden until the sticker is selected.
        remove.setVisibility(GONE);
        remove.setOnClickListener(v -> {
            // Also hides the shared opacity bar, so it no longer acts on a sticker that is gone.
            seekLayout.setVisibility(GONE);
            ((ViewGroup) getParent()).removeView(this);
        });

        MultiTouchListener multiTouchListener = new MultiTouchListener();
        setOnTouchListener((v, event) -> {
            // Selection happens on the first finger down, before the touch is passed on, so the
            // drag that follows moves the sticker that was just selected.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                select();
            }
            return multiTouchListener.onTouch(v, event);
        });
    }

    /**
     * Only one sticker is selected at a time, since they share the one opacity bar.
     */
    private void select() {
        // A sticker not yet added to a layer has no siblings to deselect.
        if (getParent() instanceof ViewGroup) {
            ViewGroup layer = (ViewGroup) getParent();
            for (int i = 0; i < layer.getChildCount(); i++) {
                if (layer.getChildAt(i) instanceof ClipArt) {
                    ((ClipArt) layer.getChildAt(i)).disableAll();
                }
            }
        }
        remove.setVisibility(VISIBLE);
        // A sticker is a picture, so it has no colour to set.
        btnSetColor.setVisibility(GONE);
        seekLayout.setVisibility(VISIBLE);
        // The listener is set before the progress, so the bar never writes this value into the
        // sticker selected before.
        seekOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 to 255 maps to alpha 0 to 1; for example, 128 gives about 0.5.
                image.setAlpha(progress / 255f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekOpacity.setMax(255);
        // The bar shows this sticker's own opacity: an alpha of 0.5 gives 128.
        seekOpacity.setProgress(Math.round(image.getAlpha() * 255));
    }

    // Hides the selection, so a saved picture shows none.
    public void disableAll() {
        // Only the remove control is hidden; the opacity bar stays as it is.
        remove.setVisibility(GONE);
    }
}
