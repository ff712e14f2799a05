/*
 * Each step builds the activity named by the current intent's component, runs it to the resumed
 * state with setup, and takes whatever intent it started next as the following screen; the loop
 * stops at the first activity that starts nothing. The NATIVE graphics mode makes draw produce
 * real pixels, so the saved PNG shows the rendered screen.
 */
package com.example.vido_image_status;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does (README: mvn test -Dtest=RunApp): follows the screens it
 * opens until one stays, prints it with its categories and writes a picture of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        while (intent != null) {
            // Started intents must name a component; the class is loaded by name, and asSubclass
            // throws ClassCastException if it is not an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Shown: " + activity.getClass().getSimpleName());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // getChildCount counts only rows laid out on screen, not every adapter item; screens
        // without recycler_view skip the loop.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            System.out.println("Category: " + ((TextView) list.getChildAt(i).findViewById(R.id.cate_name)).getText());
        }
        View screenView = activity.getWindow().getDecorView();
        // Sized from the decor view's laid-out size; createBitmap throws IllegalArgumentException
        // if either is 0.
        Bitmap bitmap = Bitmap.createBitmap(screenView.getWidth(), screenView.getHeight(), Bitmap.Config.ARGB_8888);
        screenView.draw(new Canvas(bitmap));
        File png = new File("target/dashboard.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png);
    }
}
