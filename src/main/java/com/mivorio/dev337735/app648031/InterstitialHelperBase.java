/*
 * Couples an interstitial ad with a follow-up action. show stores a Runnable and, according to the
 * ActionTiming value from the subclass's getState, runs it right away, after the ad closes, or
 * after it closes or fails. Subclasses provide loading and readiness and must call onClosed or
 * onError from their ad callbacks. Each path that runs the action also calls
 * AdHelper.onInterstitialFinished.
 */
package com.mivorio.dev337735.app648031;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base class to help managed interstitial ads.
 */

public abstract class InterstitialHelperBase {
    static AudioItem currentAudio;
    static boolean audioPaused;
    static AudioServiceReceiver audioReceiver;

    static Context appContext;
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("".equals(intent.getAction())) {
                    String responseType = intent.getStringExtra("");
                    AudioService.State responseValue =  AudioService.State.valueOf(responseType);
                    switch (responseValue) {
                        case Paused:
                            if (audioPaused) {
                                currentAudio = intent.getParcelableExtra("");
                                audioPaused = false;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    boolean enabled = true;
    private Runnable pendingAction;

    /**
     * Clears the action after running it, so one show call triggers its Runnable at most once.
     */
    private void runPendingAction() {
        if(pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract boolean isLoaded();
    protected abstract int getState();

    protected void onDismissed() {}

    protected abstract boolean canShowFrom(Activity activity);
    protected abstract boolean isReady();
    protected abstract void load();

    /**
     * Only AFTER_CLOSE_OR_ERROR runs the action on failure; an AFTER_CLOSE action stays pending
     * until a close or a later show replaces it.
     */
    protected final void onError() {
        if (getState() == ActionTiming.AFTER_CLOSE_OR_ERROR) {
            runPendingAction();
        }

        AdHelper.onInterstitialFinished();
    }

    protected final void onClosed() {
        if (getState() == ActionTiming.AFTER_CLOSE || getState() == ActionTiming.AFTER_CLOSE_OR_ERROR) {
            runPendingAction();
        }

        AdHelper.onInterstitialFinished();
    }

    /**
     * Returns whether the ad was ready. With ON_SHOW, the action runs at once whether or not the
     * ad is ready. With AFTER_CLOSE and no ready ad, it runs now and returns false; with a ready
     * ad, it waits for onClosed. With IMMEDIATELY, it always runs at once.
     */
    public final boolean show(Runnable action) {
        pendingAction = action;

        if(getState() == ActionTiming.IMMEDIATELY) {
            runPendingAction();
            AdHelper.onInterstitialFinished();
        }
        boolean ready = isReady();
        if(getState() != ActionTiming.IMMEDIATELY && (!ready || getState() == ActionTiming.ON_SHOW)) {
            runPendingAction();
            AdHelper.onInterstitialFinished();
        }
        return ready;
    }
}
