package org.ralnevo.lib.admob;

/**
 * Banners win over native containers with the same name; interstitial and rewarded names are
 * ignored.
 */
public class ralnevo_Admob$6 implements Runnable {
        public final ralnevo_Admob admob;
        public final String placementId;

    public ralnevo_Admob$6(ralnevo_Admob outer, ralnevo_Admob admob, String placementId) {
        this.admob = admob;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        if (admob.bannerAds.containsKey(placementId)) {
            admob.bannerAds.get(placementId).setVisibility(false);
        } else if (ralnevo_Admob.nativeAdContainers.containsKey(placementId)) {
            ralnevo_Admob.nativeAdContainers.get(placementId).setVisibility(false);
        }
    }
}
