/*
 * Builds store links for the device's maker, opens links with a fallback, checks whether a
 * wallpaper may be set, and makes the share chooser. getAmazonPackage and getSamsungLink both
 * rewrite a link of the form details?id=P, and their callers must handle the empty or null result
 * they give for any other link.
 */
package com.mivorio.dev337735.app648031;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public final class ShareIntents {
  private static final String DETAILS_PREFIX = "details?id=";

  private ShareIntents() {
  }

  public static boolean isAmazon() {
    // Compared case-insensitively against the manufacturer that the build reports.
    return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
  }

  public static boolean isSamsung() {
    return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
  }

  /**
   * "details?id=P" becomes "android?p=P"; any other link gives "".
   */
  public static String getAmazonPackage(String link) {
    if (link.startsWith(DETAILS_PREFIX)) {
      // Example: "details?id=a.b" gives "android?p=a.b"; the scheme in front is added by the
      // caller.
      return "android?p=" + link.substring(DETAILS_PREFIX.length());
    }
    return "";
  }

  /**
   * "details?id=P" becomes "samsungapps://ProductDetail/P"; any other link gives null.
   */
  public static String getSamsungLink(Context context, String link) {
    // context is not used, and a null link throws.
    if (link.startsWith(DETAILS_PREFIX)) {
      return "samsungapps://ProductDetail/" + link.substring(DETAILS_PREFIX.length());
    }
    return null;
  }

  /**
   * Views uri, or httpFallback when nothing handles uri.
   */
  public static void openLink(Context context, String uri, String httpFallback) {
    try {
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    } catch (ActivityNotFoundException e) {
      // The fallback start is not caught, so if nothing handles it either,
      // ActivityNotFoundException reaches the caller.
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(httpFallback)));
    }
  }

  /**
   * Whether this device does not support or does not allow setting a wallpaper.
   */
  public static boolean isWallpaperDisabled() {
    // isSetWallpaperAllowed exists only from API 24, so older devices are treated as allowed.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return false;
    }
    // Needs MivorioApplication.getInstance to be set, which holds once the application's onCreate
    // has run.
    final WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
    return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
  }

  /**
   * A chooser that shares the app's store link as text.
   */
  public static Intent createShareIntent(Activity activity) {
    final Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    // The sublink is appended to the store's web address; the tests expect it to be details?id=
    // followed by the package.
    intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/"
      + activity.getString(R.string.Market131550_sublink));
    return Intent.createChooser(intent, activity.getString(R.string.share_using));
  }
}
