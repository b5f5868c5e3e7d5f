/*
 * Starts a screen by wrapping startActivity in a Runnable that is handed to the shared
 * interstitial from AdManager, so the interstitial decides when the screen opens.
 */
package com.mivorio.dev337735.app648031;

import android.app.Activity;
import android.content.Intent;

public final class ActivityStarter {
  private ActivityStarter() {
  }

  /**
   * Starts the screen through the app's interstitial, which runs the start as its ActionTiming
   * says.
   */
  public static void start(final Activity activity, final Intent intent) {
    AdManager.getInstance(activity).getInterstitial().show(new Runnable() {
      @Override
      public void run() {
        activity.startActivity(intent);
      }
    });
  }
}
