/*
 * Finds the entry screen through the launch intent the package manager reports, so the test
 * follows whichever activity the manifest marks for the launcher. It then checks the starting
 * state of the thumb button and scan line, and renders the whole window into a bitmap.
 */
package com.talsavia.babybodytemperatureprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app as a launcher does and draws the scan screen to target/scan-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void launcherIntentOpensScanScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // If no activity carries the launcher category this is null, and the next statement fails
        // with a NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and visible, so the views are laid out and have real
        // sizes for the draw below.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

        Button thumb = activity.findViewById(R.id.button_thumb);
        assertEquals(View.VISIBLE, thumb.getVisibility());
        assertFalse(thumb.getText().toString().isEmpty());
        // Before any touch the line is INVISIBLE, not GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageView_line).getVisibility());

        View screenView = activity.getWindow().getDecorView();
        // Width and height come from the layout pass in setup(); a zero size would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screenView.getWidth(), screenView.getHeight(), Bitmap.Config.ARGB_8888);
        screenView.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if target does not exist.
        try (FileOutputStream out = new FileOutputStream("target/scan-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
