package org.ralnevo.lib.admob;

import org.ralnevo.lib.core.CallWithResult;

/**
 * Runs on the UI thread for "isReady". Interstitial wrappers are checked first, so a name shared
 * with another ad type reports the interstitial state.
 */
public class ralnevo_Admob$9 implements CallWithResult<Boolean>{
        public final ralnevo_Admob admob;
        public final String placementId;

    public ralnevo_Admob$9(ralnevo_Admob outer, ralnevo_Admob admob, String placementId) {
        this.admob = admob;
        this.placementId = placementId;
    }

    @Override
    public Boolean run() {
        for (InterstitialAdWrapper interstitialAdWrapper : admob.interstitialAds) {
            if (interstitialAdWrapper.hasPlacement(placementId)) {
                return interstitialAdWrapper.interstitialAd.isLoaded();
            }
        }
        // The app-open ad counts as ready while an ad object is held; it is cleared when the ad is
        // dismissed.
        if (placementId.equals("app_open_ad")) {
            return admob.appOpenAd != null;
        } else if (ralnevo_Admob.nativeAdContainers.containsKey(placementId)) {
            return ralnevo_Admob.nativeAdContainers.get(placementId).adLoaded;
        } else if (admob.bannerAds.containsKey(placementId)) {
            return admob.bannerAds.get(placementId).adLoaded;
        } else if (ralnevo_Admob.rewardedAds.containsKey(placementId)) {
            return ralnevo_Admob.rewardedAds.get(placementId).isLoaded();
        }
        // Unknown placements are never ready.
        return false;
    }
}
