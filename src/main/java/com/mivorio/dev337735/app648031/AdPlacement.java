/*
 * Stand-in for the ad network, which this app does not have: where a banner would be placed.
 */
package com.mivorio.dev337735.app648031;

public final class AdPlacement {
  public enum Position {
    /**
     * The only position; AdHelper.loadBanner takes it but does not use it.
     */
    CONTENT
  }

  private AdPlacement() {
  }
}
