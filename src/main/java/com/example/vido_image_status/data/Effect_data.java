package com.example.vido_image_status.data;

/**
 * Plain holder for one effect: imagestr is the effect applied, imageName its thumbnail drawable.
 */
public class Effect_data {

    /**
     * Defaults to false, so an effect is unlocked until setLock(true).
     */
    boolean lock;
    String imagestr;
    /**
     * The thumbnail is named as text, not held as a resource id.
     */
    String imageName;

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public String getImagestr() {
        return imagestr;
    }

    public void setImagestr(String imagestr) {
        this.imagestr = imagestr;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
