package com.example.vido_image_status.textaddmodule.stickutils;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text sticker; the editor only declares a field of this type.
 */
public class StickerTextView extends AppCompatTextView {

    /**
     * There is only the plain context constructor, so this view cannot be inflated from XML.
     */
    public StickerTextView(Context context) {
        super(context);
    }
}
