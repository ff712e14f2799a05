// Stand-in for stand.image.lib's ImageSet (not served by the registries here): only keeps where
// images would be saved; the app never asks it for more.
package stand.image.lib.imagetasklib.utils;

import android.content.Context;

public class ImageSet {
    private final Context context;
    private final String folder;
    private final String name;

    public ImageSet(Context context, String folder, String name) {
        this.context = context;
        this.folder = folder;
        this.name = name;
    }
}
