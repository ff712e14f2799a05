// Stand-in for stand.image.lib's ImageEffectTask (not served by the registries here): applies a
// colour effect ("grey", "sepia" or "invert") to a copy of a bitmap and shows it in an ImageView.
package stand.image.lib.imagetasklib.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageEffectTask {
    /** 4x5 colour matrices, row by row: red, green and blue out of r, g, b, a and an offset. */
    private static final float[] GREY = {
            0.299f, 0.587f, 0.114f, 0, 0,
            0.299f, 0.587f, 0.114f, 0, 0,
            0.299f, 0.587f, 0.114f, 0, 0};
    private static final float[] SEPIA = {
            0.393f, 0.769f, 0.189f, 0, 0,
            0.349f, 0.686f, 0.168f, 0, 0,
            0.272f, 0.534f, 0.131f, 0, 0};
    private static final float[] INVERT = {
            -1, 0, 0, 0, 255,
            0, -1, 0, 0, 255,
            0, 0, -1, 0, 255};

    private final Activity activity;

    public ImageEffectTask(Activity activity) {
        this.activity = activity;
    }

    /** Shows the named effect of src in view; an unknown name shows an unchanged copy. */
    public void ApplyEffect(String name, Bitmap src, ImageView view) {
        Bitmap copy = src.copy(Bitmap.Config.ARGB_8888, true);
        float[] m = "grey".equals(name) ? GREY : "sepia".equals(name) ? SEPIA
                : "invert".equals(name) ? INVERT : null;
        if (m != null) {
            int width = copy.getWidth();
            int height = copy.getHeight();
            int[] pixels = new int[width * height];
            copy.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                int a = p >>> 24;
                int r = (p >> 16) & 0xff;
                int g = (p >> 8) & 0xff;
                int b = p & 0xff;
                pixels[i] = a << 24 | channel(m, 0, r, g, b, a) << 16
                        | channel(m, 5, r, g, b, a) << 8 | channel(m, 10, r, g, b, a);
            }
            copy.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        view.setImageBitmap(copy);
    }

    private static int channel(float[] m, int row, int r, int g, int b, int a) {
        float v = m[row] * r + m[row + 1] * g + m[row + 2] * b + m[row + 3] * a + m[row + 4];
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
