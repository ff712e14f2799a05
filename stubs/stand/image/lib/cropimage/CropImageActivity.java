// Stand-in for stand.image.lib's CropImageActivity (not served by the registries here): crops the
// image in the intent data to its centred square and writes it as JPEG to the "output" Uri extra.
package stand.image.lib.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        Uri output = getIntent().getParcelableExtra("output");
        if (crop(data, output)) {
            setResult(RESULT_OK, new Intent().putExtra("output", output));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Returns whether the square was written. */
    private boolean crop(Uri data, Uri output) {
        if (data == null || output == null) {
            return false;
        }
        try {
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(data)) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) {
                return false;
            }
            int side = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                    (source.getHeight() - side) / 2, side, side);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                return square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (Exception e) {
            return false;
        }
    }
}
