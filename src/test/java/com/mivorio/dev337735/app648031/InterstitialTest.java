/*
 * Tests the interstitial helper's base logic through a stub subclass: when the action given to
 * show runs under each timing, and what the audio receiver does to the shared static audio state.
 * The stub fixes the timing and readiness, so each assertion on runs tracks only how the base
 * calls the action across show, onError and onClosed. Another test checks that a screen whose
 * licence check fails finishes during setup.
 */
package com.mivorio.dev337735.app648031;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

  /** An interstitial whose ad is ready or not, with a fixed timing. */
  private static final class Interstitial extends InterstitialHelperBase {
    private final int state;
    private final boolean ready;
    /**
     * Counts how many times the action passed to show has run; each stub starts at zero.
     */
    int runs;

    Interstitial(int state, boolean ready) {
      this.state = state;
      this.ready = ready;
    }

    boolean show() {
      // Hands the base class an action that only increments runs, so runs equals the number of
      // times the base invoked it.
      return show(() -> runs++);
    }

    @Override
    protected boolean isLoaded() {
      // Both isLoaded and isReady return the one ready flag, and canShowFrom accepts any activity,
      // so only state and ready steer show.
      return ready;
    }

    @Override
    protected int getState() {
      return state;
    }

    @Override
    protected boolean canShowFrom(Activity activity) {
      return true;
    }

    @Override
    protected boolean isReady() {
      return ready;
    }

    @Override
    protected void load() {
    }
  }

  @Test
  public void actionRunsOnceAtTheMomentItsTimingSays() {
    // IMMEDIATELY runs the action during show, and a later onClosed does not run it again.
    final Interstitial immediately = new Interstitial(ActionTiming.IMMEDIATELY, true);
    assertTrue(immediately.show());
    assertEquals(1, immediately.runs);
    immediately.onClosed();
    assertEquals(1, immediately.runs);

    final Interstitial onShow = new Interstitial(ActionTiming.ON_SHOW, true);
    onShow.show();
    assertEquals(1, onShow.runs);

    // When the ad is not ready, show returns false but still runs the action once, even with a
    // close-only timing.
    final Interstitial notReady = new Interstitial(ActionTiming.AFTER_CLOSE, false);
    assertFalse(notReady.show());
    assertEquals(1, notReady.runs);

    // With AFTER_CLOSE an error does not trigger the action; the first onClosed runs it and a
    // second onClosed adds nothing.
    final Interstitial afterClose = new Interstitial(ActionTiming.AFTER_CLOSE, true);
    afterClose.show();
    afterClose.onError();
    assertEquals(0, afterClose.runs);
    afterClose.onClosed();
    afterClose.onClosed();
    assertEquals(1, afterClose.runs);

    // With AFTER_CLOSE_OR_ERROR the action waits past show; whichever of onError or onClosed comes
    // first runs it, and the other does nothing more.
    final Interstitial closeOrError = new Interstitial(ActionTiming.AFTER_CLOSE_OR_ERROR, true);
    closeOrError.show();
    assertEquals(0, closeOrError.runs);
    closeOrError.onError();
    closeOrError.onClosed();
    assertEquals(1, closeOrError.runs);
  }

  /** A screen with a licence policy other than "none". */
  public static final class OtherPolicyScreen extends MivorioActivity {
    @Override
    protected boolean isNavigationEnabled() {
      return false;
    }

    @Override
    public String[] getActivityClasses() {
      return new String[0];
    }

    @Override
    protected String getCategoryName() {
      return "Test";
    }

    @Override
    protected String getActivityTitle() {
      return "Test";
    }

    @Override
    protected boolean isLicensed() {
      // The licence decision comes from the Checker for this policy name; the test expects it to
      // refuse, which makes the screen finish.
      return new MivorioActivity.Checker().check(this, "store");
    }

    @Override
    protected void setContentLayout() {
      setContentView(R.layout.photo_main);
    }
  }

  @Test
  public void licenceOfAnotherPolicyIsRefusedAndItsScreenFinishes() {
    assertFalse(new MivorioActivity.LicenseCheck().isValid(null, "store"));
    // setup drives the activity through creation, so a refused licence shows as isFinishing being
    // true right after it; the gallery index stays open.
    assertTrue(Robolectric.buildActivity(OtherPolicyScreen.class).setup().get().isFinishing());
    assertFalse(Robolectric.buildActivity(Gallery97889.class).setup().get().isFinishing());
  }

  @Test
  public void audioReceiverTakesAPausedItemOnlyWhileWaitingForIt() {
    // An item read from an empty parcel, used only to check by identity whether the receiver
    // replaced it.
    final AudioItem earlier = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
    final Intent paused = new Intent("").putExtra("", AudioService.State.Paused.name());
    final InterstitialHelperBase.AudioServiceReceiver receiver =
      new InterstitialHelperBase.AudioServiceReceiver();

    // The receiver reads and writes these static fields, so the test sets them directly before
    // each step.
    InterstitialHelperBase.currentAudio = earlier;
    InterstitialHelperBase.audioPaused = false;
    receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
    assertSame(earlier, InterstitialHelperBase.currentAudio);

    // Intents carrying any other action leave the paused flag as it was, whether it was false or
    // true.
    receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other"));
    InterstitialHelperBase.audioPaused = true;
    receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other"));
    assertTrue(InterstitialHelperBase.audioPaused);

    receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
    assertFalse(InterstitialHelperBase.audioPaused);
    // The item and the state share the code's (hidden) extra name, so no item comes with it here.
    assertNull(InterstitialHelperBase.currentAudio);
  }
}
