/*
 * Keeps the running Application in a static field so code without a Context can reach it; the
 * field is null until onCreate runs.
 */
package com.mivorio.dev337735.app648031;

import android.app.Application;

public class MivorioApplication
  extends Application
{
  private static MivorioApplication instance;

  /**
   * The running application, set in onCreate before any screen or provider call uses it.
   */
  public static MivorioApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }
}
