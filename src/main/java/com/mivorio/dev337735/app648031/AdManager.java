/*
 * Stand-in for the ad network, which this app does not have: it holds the app's one interstitial,
 * which is never ready, so every action given to it runs at once.
 */
package com.mivorio.dev337735.app648031;

import android.app.Activity;
import android.content.Context;

public final class AdManager {
  /**
   * Created on the first getInstance call and shared by every screen after that.
   */
  private static AdManager instance;

  /**
   * One interstitial for the whole process, so every ActivityStarter.start goes through this same
   * object.
   */
  private final InterstitialHelperBase interstitial = new NoAdInterstitial();

  private AdManager() {
  }

  /**
   * context is not used; synchronized, so two threads calling at once still get a single instance.
   */
  public static synchronized AdManager getInstance(Context context) {
    if (instance == null) {
      instance = new AdManager();
    }
    return instance;
  }

  public InterstitialHelperBase getInterstitial() {
    return interstitial;
  }

  /**
   * An interstitial with no ad network behind it: nothing loads, so it is never ready.
   */
  private static final class NoAdInterstitial
    extends InterstitialHelperBase
  {
    @Override
    protected boolean isLoaded() {
      return false;
    }

    /**
     * Reports AFTER_CLOSE timing, while isLoaded, isReady and canShowFrom all return false and
     * load does nothing.
     */
    @Override
    protected int getState() {
      return ActionTiming.AFTER_CLOSE;
    }

    @Override
    protected boolean canShowFrom(Activity activity) {
      return false;
    }

    @Override
    protected boolean isReady() {
      return false;
    }

    @Override
    protected void load() {
    }
  }
}
