/*
 * Listens to one placement's native ad and sends its load failure, opening and clicks to the
 * engine under the placement's name; the container is held here but no event uses it.
 */
package org.ralnevo.lib.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Reports a native placement's load failure, opening and clicks; the container's own callback
 * handles the load.
 */
public class ralnevo_Admob_Native_AdListener extends AdListener {
    public final String placement;
    public final ralnevo_Native_Ad_Container container;

    public ralnevo_Admob_Native_AdListener(String placement, ralnevo_Native_Ad_Container container) {
        this.placement = placement;
        this.container = container;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Nothing on the container changes on failure; the event carries the SDK's message under
        // "error".
        ralnevo_Admob.raiseAdEvent("nativeAdDidFailToReceiveAd", placement, "error", error.getMessage());
    }

    @Override
    public void onAdOpened() {
        ralnevo_Admob.raiseAdEvent("nativeAdWillPresentScreen", placement);
    }

    @Override
    public void onAdClicked() {
        // In the tests, a click on the ad's call-to-action view arrives here.
        ralnevo_Admob.raiseAdEvent("nativeAdDidRecordClick", placement);
    }
}
