/*
 * Starts whatever activity the manifest marks as launcher, as a home screen does, draws its window
 * into a bitmap saved as a PNG, and checks the menu's six tile titles in order. Native graphics
 * mode makes the drawing produce real pixels.
 */
package com.selneren.nbaquiz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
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

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: launches the manifest's launcher activity as a home screen would and saves what the
 * screen shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherShowsTheSixTiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so changing the manifest's launcher
        // changes which activity this test starts.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist the stream
        // cannot be opened and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        RecyclerView tiles = activity.findViewById(R.id.rViewCategorySelect);
        List<String> titles = new ArrayList<>();
        // Only tiles the RecyclerView has laid out are children, so all six must fit on the first
        // screen for the list to match.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            titles.add(((TextView) tiles.getChildAt(i).findViewById(R.id.textViewQuiz)).getText().toString());
        }
        assertEquals(Arrays.asList("Teams Quiz(Easy)", "Teams Quiz(Hard)", "NBA Quiz", "MVP Quiz", "NBA Teams", "NBA MVPs"), titles);
    }
}
