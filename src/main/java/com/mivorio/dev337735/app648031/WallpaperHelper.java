/*
 * Asks the package manager whether any activity answers the two wallpaper intents, and starts the
 * device's picker.
 */
package com.mivorio.dev337735.app648031;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * What this device offers for setting a picture as wallpaper, asked of its package manager.
 */
public final class WallpaperHelper {
  private WallpaperHelper() {
  }

  private static boolean canHandle(Intent intent) {
    final PackageManager manager = MivorioApplication.getInstance().getPackageManager();
    // With flags 0, activities without the default category also count as matches.
    return !manager.queryIntentActivities(intent, 0).isEmpty();
  }

  /**
   * Whether an app takes a picture through the "set picture as" chooser.
   */
  public static boolean supportsChooser() {
    return canHandle(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
  }

  /**
   * Whether the device has a wallpaper picker of its own.
   */
  public static boolean hasFallback() {
    return canHandle(new Intent(Intent.ACTION_SET_WALLPAPER));
  }

  /**
   * Opens the device's wallpaper picker.
   */
  public static void runFallback(Activity activity) {
    // Nothing is checked here: call hasFallback first, or a device without a picker throws
    // ActivityNotFoundException.
    activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
  }
}
