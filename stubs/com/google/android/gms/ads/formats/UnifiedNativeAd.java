// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a native ad whose texts come from its ad unit id, with a plain blue icon.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

public class UnifiedNativeAd {
    private final String adUnitId;
    private final AdListener adListener;
    public boolean destroyed;

    public UnifiedNativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return adUnitId;
    }

    public String getBody() {
        return "Ad from " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public NativeAd.Image getIcon() {
        return new NativeAd.Image(new ColorDrawable(Color.BLUE));
    }

    public VideoController getVideoController() {
        return new VideoController();
    }

    /**
     * Only sets the flag here; the SDK's destroy releases the ad.
     */
    public void destroy() {
        destroyed = true;
    }

    /** A click on the ad's call to action. */
    void performClick() {
        adListener.onAdClicked();
        adListener.onAdOpened();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
