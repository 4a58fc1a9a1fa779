package org.ralnevo.lib.admob;

import com.google.android.gms.ads.AdRequest;

import java.util.Iterator;

/**
 * Banners load directly. Otherwise the first interstitial wrapper holding the name loads, then
 * native, then rewarded; unknown names do nothing.
 */
public class ralnevo_Admob$4 implements Runnable {
        public final ralnevo_Admob admob;
        public final String placementId;

    public ralnevo_Admob$4(ralnevo_Admob outer, ralnevo_Admob admob, String placementId) {
        this.admob = admob;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        if (!admob.bannerAds.containsKey(placementId)) {
            Iterator<InterstitialAdWrapper> it = admob.interstitialAds.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                InterstitialAdWrapper next = it.next();
                if (next.hasPlacement(placementId)) {
                    AdRequest.Builder buildAdRequest = admob.buildAdRequest(0);
                    // Adapters configure the interstitial before every load.
                    Iterator it2 = admob.adapters.iterator();
                    while (it2.hasNext()) {
                        ((IAdmobAdapter) it2.next()).configureInterstitial(next.interstitialAd);
                    }
                    next.interstitialAd.loadAd(buildAdRequest.build());
                    return;
                }
            }
            if (ralnevo_Admob.nativeAdContainers.containsKey(placementId)) {
                // First load uses the loader; an already loaded container reloads instead.
                if (!ralnevo_Admob.nativeAdContainers.get(placementId).adLoaded) {
                    ralnevo_Admob.nativeAdContainers.get(placementId).adLoader.loadAd(admob.buildAdRequest(2).build());
                } else {
                    ralnevo_Admob.nativeAdContainers.get(placementId).reload();
                }
            } else if (ralnevo_Admob.rewardedAds.containsKey(placementId) && admob.rewardedAdUnitId != null && admob.rewardedPlacement != null) {
                // Loads the last configured rewarded placement, not necessarily the one requested.
                admob.loadRewardedAd(admob.rewardedPlacement, admob.rewardedAdUnitId);
            }
        } else {
            admob.bannerAds.get(placementId).loadAd();
        }
    }
}
