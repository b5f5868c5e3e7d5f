/*
 * Launches the app the way the launcher does, checks the dashboard grid, then draws the window
 * into a PNG. The launcher class is read from the manifest through the package manager, so the
 * test follows whichever activity the manifest marks.
 */
package com.mivorio.dev337735.app648031;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: the manifest's launcher, opened as Android would, and a screenshot of it in
 * target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

  @Test
  public void launcherListsTheScreensAndWritesScreenshot() throws Exception {
    final Context context = RuntimeEnvironment.getApplication();
    final Intent launch =
      context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    final Class<? extends Activity> launcher =
      Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // setup runs create, start and resume and makes the window visible, so the grid is laid out
    // and the decor view has a size.
    final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

    final RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
    // Both dashboard entries fit on screen, so both are laid out as children.
    assertEquals(2, recycler.getChildCount());
    assertEquals("Photos", ((TextView) recycler.getChildAt(0)).getText().toString());
    assertEquals("More Apps", ((TextView) recycler.getChildAt(1)).getText().toString());

    final View root = activity.getWindow().getDecorView();
    // The NATIVE graphics mode on the class makes draw produce real pixels rather than an empty
    // bitmap.
    final Bitmap bitmap =
      Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    final File file = new File("target/launcher.png");
    // The stream is closed before the length check, so the PNG is fully written by then.
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    assertTrue(file.length() > 0);
  }
}
