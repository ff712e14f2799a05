package com.example.vido_image_status.data;

/**
 * Plain holder for one row of a category's list: a frame, or an ad slot when adview is true.
 */
public class Sub_cat_data {

    /**
     * Drawable resource id of the frame; stays 0 unless setImage_path is called.
     */
    int image_path;
    String view_image;
    /**
     * Defaults to false, so a row is a frame unless marked as an ad.
     */
    boolean adview;

    public int getImage_path() {
        return image_path;
    }

    public void setImage_path(int image_path) {
        this.image_path = image_path;
    }

    public void setView_image(String view_image) {
        this.view_image = view_image;
    }

    public boolean isAdview() {
        return adview;
    }

    public void setAdview(boolean adview) {
        this.adview = adview;
    }
}
