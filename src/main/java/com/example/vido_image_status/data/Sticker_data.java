package com.example.vido_image_status.data;

/**
 * Plain holder for one sticker of the editor's strip: its drawable id and lock.
 */
public class Sticker_data {

    int image;
    /**
     * Defaults to false, so a sticker is unlocked until setIslock(true) is called.
     */
    boolean islock;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public boolean isIslock() {
        return islock;
    }

    public void setIslock(boolean islock) {
        this.islock = islock;
    }
}
