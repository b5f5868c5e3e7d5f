/*
 * Int codes, 0 to 3, for when InterstitialHelperBase runs its action; AdManager's interstitial
 * reports AFTER_CLOSE.
 */
package com.mivorio.dev337735.app648031;

/**
 * When InterstitialHelperBase runs the action it is given.
 */
public final class ActionTiming {
  public static final int IMMEDIATELY = 0;
  public static final int ON_SHOW = 1;
  public static final int AFTER_CLOSE = 2;
  public static final int AFTER_CLOSE_OR_ERROR = 3;

  private ActionTiming() {
  }
}
