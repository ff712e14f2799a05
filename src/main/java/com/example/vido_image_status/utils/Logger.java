/*
 * Accepts log messages and discards them, since print has an empty body.
 */
package com.example.vido_image_status.utils;

public class Logger {
    public static void print(String message) {
    }
}
