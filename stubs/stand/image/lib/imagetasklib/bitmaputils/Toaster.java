// Stand-in for stand.image.lib's Toaster (not served by the registries here): a short toast.
package stand.image.lib.imagetasklib.bitmaputils;

import android.content.Context;
import android.widget.Toast;

public final class Toaster {
    private Toaster() {
    }

    public static void make(Context context, int stringRes) {
        Toast.makeText(context, stringRes, Toast.LENGTH_SHORT).show();
    }
}
