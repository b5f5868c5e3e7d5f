/*
 * Measures the display to tell portrait from landscape for the grid's column count.
 */
package com.mivorio.dev337735.app648031;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DeviceUtils {
  private DeviceUtils() {
  }

  /**
   * The display's width in portrait (its shorter side), in pixels: the width the grid's columns
   * are designed for.
   */
  public static int getReferenceWidth(Context context) {
    final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // Example: 1080x1920 and 1920x1080 both give 1080.
    return Math.min(metrics.widthPixels, metrics.heightPixels);
  }

  /**
   * Columns are adapted when the display is wider than its reference width (landscape).
   */
  public static boolean shouldAdaptColumns(Context context) {
    // 1920 wide against a reference of 1080 gives true; a square display gives false.
    return context.getResources().getDisplayMetrics().widthPixels > getReferenceWidth(context);
  }
}
