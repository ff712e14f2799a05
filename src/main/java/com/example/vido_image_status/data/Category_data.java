/*
 * Holds one category's values as plain fields with getter and setter pairs that store what they
 * are given, with no validation or copying: a string id and name, two int values, a sub-image
 * string and a JSON array of product details.
 */
package com.example.vido_image_status.data;

import org.json.JSONArray;

public class Category_data {

   int bk_image;
    String c_id;
    int c_path;
    String c_name;
    String subimage;

    /**
     * Starts as an empty array, so getProduct_details returns a non-null array unless a caller has
     * set null.
     */
    JSONArray product_details = new JSONArray();

    public JSONArray getProduct_details() {
        return product_details;
    }

    public void setProduct_details(JSONArray product_details) {
        this.product_details = product_details;
    }

    public String getSubimage() {
        return subimage;
    }

    public void setSubimage(String subimage) {
        this.subimage = subimage;
    }

    public int getBk_image() {
        return bk_image;
    }

    public void setBk_image(int bk_image) {
        this.bk_image = bk_image;
    }
    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }
    public int getC_path() {
        return c_path;
    }

    public void setC_path(int c_path) {
        this.c_path = c_path;
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }


}
