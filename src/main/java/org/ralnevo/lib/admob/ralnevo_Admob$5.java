package org.ralnevo.lib.admob;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Iterator;

import org.ralnevo.lib.core.ralnevo;

/**
 * Banners become visible. Otherwise a loaded app_open_ad is shown, then the first loaded
 * interstitial holding the name, then a loaded rewarded ad. Nothing is shown if none is ready.
 */
public class ralnevo_Admob$5 implements Runnable {
        public final ralnevo_Admob admob;
        public final String placementId;
        public final String logName;

    public ralnevo_Admob$5(ralnevo_Admob outer, ralnevo_Admob admob, String placementId, String logName) {
        this.admob = admob;
        this.placementId = placementId;
        this.logName = logName;
    }

    @Override
    public void run() {
        if (!admob.bannerAds.containsKey(placementId)) {
            // When no app-open ad is held, the name falls through to the interstitial search.
            if (placementId.equals("app_open_ad") && admob.appOpenAd != null) {
                admob.appOpenAd.show(ralnevo.getActivity(), admob.appOpenContentCallback);
                return;
            }
            Iterator<InterstitialAdWrapper> it = admob.interstitialAds.iterator();
            while (true) {
                if (it.hasNext()) {
                    InterstitialAdWrapper next = it.next();
                    if (next.hasPlacement(placementId) && next.interstitialAd.isLoaded()) {
                        // An empty logName falls back to the placement id, so events always carry
                        // a name.
                        if (!logName.isEmpty()) {
                            next.listener.setLogName(logName);
                        } else {
                            next.listener.setLogName(placementId);
                        }
                        // One wrapper can serve several placements, so its listener is told which
                        // one is being shown.
                        next.listener.setPlacement(placementId);
                        next.interstitialAd.show();
                        return;
                    }
                } else if (ralnevo_Admob.rewardedAds.containsKey(placementId)) {
                    RewardedVideoAd rewardedVideoAd = ralnevo_Admob.rewardedAds.get(placementId);
                    if (rewardedVideoAd.isLoaded()) {
                        rewardedVideoAd.show();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
        } else {
            admob.bannerAds.get(placementId).setVisibility(true);
        }
    }
}
