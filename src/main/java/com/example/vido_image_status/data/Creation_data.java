package com.example.vido_image_status.data;

/**
 * Plain holder for one saved creation: its file path, or an ad slot when adview is true.
 */
public class Creation_data {

    /**
     * Path of the creation's file; null until setStr is called.
     */
    String str;
    boolean adview;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public boolean isAdview() {
        return adview;
    }

    public void setAdview(boolean adview) {
        this.adview = adview;
    }
}
