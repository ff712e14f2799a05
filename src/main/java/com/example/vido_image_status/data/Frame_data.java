package com.example.vido_image_status.data;

/**
 * Plain holder for one frame of the editor's border strip: its drawable id and lock.
 */
public class Frame_data {

    /**
     * A drawable resource id, not a file path; 0 until set.
     */
    int path;
    boolean lock;

    public int getPath() {
        return path;
    }

    public void setPath(int path) {
        this.path = path;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
