package com.example.vido_image_status.utils;

/**
 * What ApiCall calls back with: the response text, or "" on error.
 */
public interface ICallback {
    /**
     * Check for "" before parsing, since errors arrive as an empty string.
     */
    void run(String response);
}
