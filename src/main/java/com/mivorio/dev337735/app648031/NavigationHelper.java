/*
 * Helpers for a screen's manifest theme and its Up button.
 */
package com.mivorio.dev337735.app648031;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.MenuItem;

public final class NavigationHelper {
  private NavigationHelper() {
  }

  /**
   * The theme that the manifest gives this screen (or the application's), 0 when it is unknown.
   */
  public static int resolveThemeResId(Activity activity) {
    try {
      return activity.getPackageManager()
        .getActivityInfo(activity.getComponentName(), 0).getThemeResource();
    } catch (PackageManager.NameNotFoundException e) {
      return 0;
    }
  }

  /**
   * Up (android.R.id.home) returns to the screen before by finishing this one. Returns whether
   * the item was handled.
   */
  public static boolean handleMenuItem(Activity activity, MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // No parent intent is built, so Up behaves like Back and returns to whatever screen started
      // this one.
      activity.finish();
      return true;
    }
    return false;
  }
}
