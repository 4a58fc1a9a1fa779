// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): loads on the main looper; a shown ad reports opened, its reward, then closed, and is used up.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private String adUnitId;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        MobileAds.answerLoad(adUnitId, () -> {
            this.adUnitId = adUnitId;
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        }, error -> listener.onRewardedVideoAdFailedToLoad(error.getCode()));
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The reward is one unit, named after the ad unit. */
    public void show() {
        // Rewards at once without playback, unlike the SDK, where the reward follows the user
        // watching the video.
        if (loaded) {
            loaded = false;
            listener.onRewardedVideoAdOpened();
            listener.onRewarded(new RewardItem(adUnitId, 1));
            MobileAds.post(listener::onRewardedVideoAdClosed);
        }
    }
}
