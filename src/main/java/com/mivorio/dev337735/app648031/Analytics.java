/*
 * Stand-in for the analytics service, which this app does not have: events are kept until flush()
 * and then written to the log.
 */
package com.mivorio.dev337735.app648031;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Analytics {
  private static final String TAG = "Analytics";
  /**
   * Formatted events waiting for flush(); the list grows with every track call until flush clears
   * it.
   */
  private static final List<String> pending = new ArrayList<String>();
  /**
   * Counted across flushes: flush logs it but never resets it.
   */
  private static int linksOpened;

  private Analytics() {
  }

  public static synchronized void trackEvent(String category, String action, String label) {
    // Example: ("Dashboard", "open", null) gives "event Dashboard / open", and a label adds " /
    // label".
    pending.add("event " + category + " / " + action + (label == null ? "" : " / " + label));
  }

  /**
   * These overloads are not synchronized themselves but only call the synchronized three-argument
   * form.
   */
  public static void trackEvent(String category, String action) {
    trackEvent(category, action, null);
  }

  public static void trackLabeledEvent(String category, String action, String label) {
    trackEvent(category, action, label);
  }

  public static void trackAction(String category, String action) {
    trackEvent(category, action, null);
  }

  public static synchronized void trackCategory(String category) {
    pending.add("category " + category);
  }

  public static synchronized void countLinkOpened() {
    linksOpened++;
  }

  /**
   * Logs the pending events in order, then the link count, then empties the list, with nothing
   * added in between.
   */
  public static synchronized void flush() {
    for (String event : pending) {
      Log.i(TAG, event);
    }
    Log.i(TAG, "links opened: " + linksOpened);
    pending.clear();
  }
}
