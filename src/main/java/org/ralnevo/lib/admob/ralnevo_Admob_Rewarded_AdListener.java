/*
 * Receives the rewarded video SDK's callbacks for one placement and forwards each of them to the
 * engine under the placement's name. The reward event adds the reward's type and amount. Closing
 * the ad asks ralnevo_Admob to load the same placement and unit again, so the placement is ready
 * for its next showing without a new cacheAd from the engine.
 */
package org.ralnevo.lib.admob;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Reports a rewarded placement's events and loads it again once it is closed.
 */
public class ralnevo_Admob_Rewarded_AdListener implements RewardedVideoAdListener {
    public final String placement;
    public final String adUnitId;
    public final ralnevo_Admob admob;
    public final RewardedVideoAd ad;

    public ralnevo_Admob_Rewarded_AdListener(String placement, String adUnitId, ralnevo_Admob admob, RewardedVideoAd ad) {
        this.placement = placement;
        this.adUnitId = adUnitId;
        this.admob = admob;
        this.ad = ad;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        ralnevo_Admob.raiseAdEvent("rewardBasedVideoAdDidReceiveAd", placement);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Here the failure is a numeric code rather than the message text that the other ad types
        // send.
        ralnevo_Admob.raiseAdEvent("rewardBasedVideoAdDidFailToLoad", placement, "error", errorCode);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        ralnevo_Admob.raiseAdEvent("rewardBasedVideoAdDidOpen", placement);
    }

    @Override
    public void onRewarded(RewardItem reward) {
        ralnevo_Admob.raiseAdEvent("rewardBasedVideoAdDidRewardUser", placement, "type", reward.getType(), "amount", reward.getAmount());
    }

    @Override
    public void onRewardedVideoAdClosed() {
        ralnevo_Admob.raiseAdEvent("rewardBasedVideoAdDidClose", placement);
        // Called after the close event, so the engine gets the close before any events from the
        // next load.
        admob.loadRewardedAd(placement, adUnitId);
    }
}
