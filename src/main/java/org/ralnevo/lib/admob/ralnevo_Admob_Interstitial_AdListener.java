/*
 * Forwards one interstitial's load, failure, opening and closing to the engine. The ad is named by
 * a log name for a single showing when one is set, and by its placement otherwise.
 */
package org.ralnevo.lib.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Interstitial events carry the log name being shown, else the placement.
 */
public class ralnevo_Admob_Interstitial_AdListener extends AdListener {
    public String placement;
    /**
     * Empty means no log name is set, and getAdName then falls back to placement.
     */
    public String logName = "";

    public ralnevo_Admob_Interstitial_AdListener(String placement) {
        this.placement = placement;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getAdName() {
        // Example: with placement "level" and log name "pause_menu" this gives "pause_menu"; once
        // the close clears the log name, it gives "level" again.
        return logName.isEmpty() ? placement : logName;
    }

    @Override
    public void onAdLoaded() {
        ralnevo_Admob.raiseAdEvent("interstitialDidReceiveAd", getAdName());
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        ralnevo_Admob.raiseAdEvent("interstitialDidFailToReceiveAd", getAdName(), "error", error.getMessage());
    }

    @Override
    public void onAdOpened() {
        ralnevo_Admob.raiseAdEvent("interstitialWillPresentScreen", getAdName());
    }

    @Override
    public void onAdClosed() {
        ralnevo_Admob.raiseAdEvent("interstitialDidDismissScreen", getAdName());
        // Cleared only after the dismiss event, so that event still carries the log name and the
        // next showing starts without it.
        logName = "";
    }
}
