/*
 * Listens to one banner AdView. A load sets its container's adLoaded flag, and both a load and a
 * failure go to the engine as admob events named after the banner.
 */
package org.ralnevo.lib.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Marks the banner container loaded and reports the load or its failure.
 */
public class ralnevo_Admob_Banner_AdListener extends AdListener {
    public final String eventName;
    public final ralnevo_Banner_Ad_Container container;
    public final AdView adView;

    public ralnevo_Admob_Banner_AdListener(String eventName, ralnevo_Banner_Ad_Container container, AdView adView) {
        this.eventName = eventName;
        this.container = container;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        // Set before the event is raised, so anything the event leads to already sees the banner
        // as loaded.
        container.adLoaded = true;
        ralnevo_Admob.raiseAdEvent("adViewDidReceiveAd", eventName);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // adLoaded is left as it was, and only the SDK's message text goes with the event under
        // "error".
        ralnevo_Admob.raiseAdEvent("adViewDidFailToReceiveAd", eventName, "error", error.getMessage());
    }
}
