/*
 * Holds the State enum, whose only value is Paused.
 */
package com.mivorio.dev337735.app648031;

public final class AudioService {
  /**
   * The states that the audio service reports to InterstitialHelperBase.AudioServiceReceiver.
   */
  public enum State {
    Paused
  }

  private AudioService() {
  }
}
