/*
 * Stand-in for the ad network, which this app does not have: no ad is loaded, shown or faked, and
 * every banner container stays empty and hidden.
 */
package com.mivorio.dev337735.app648031;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdHelper {
  private AdHelper() {
  }

  /**
   * Every banner entry point ends here: the container is hidden with GONE, so it takes no layout
   * space, and a null container is ignored.
   */
  public static void attachAdLayout(Activity activity, LinearLayout adLayout) {
    if (adLayout != null) {
      adLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Neither activity nor position is used by the load methods; loading only means hiding the
   * container through attachAdLayout.
   */
  public static void loadAd(Activity activity, LinearLayout adLayout) {
    attachAdLayout(activity, adLayout);
  }

  public static void loadBanner(Activity activity, LinearLayout adLayout,
      AdPlacement.Position position) {
    attachAdLayout(activity, adLayout);
  }

  /**
   * Empty hooks, so calling them has no effect.
   */
  public static void onScreenCreated() {
  }

  public static void onInterstitialFinished() {
  }
}
