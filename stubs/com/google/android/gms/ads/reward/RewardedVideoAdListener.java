// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here).
package com.google.android.gms.ads.reward;

/**
 * Omits several callbacks the SDK declares.
 */
public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdOpened();

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdClosed();
}
