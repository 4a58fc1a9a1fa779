// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): keeps what it is told and answers loads on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.function.Consumer;

public class MobileAds {
    public static String appId;
    public static float appVolume = 1f;
    public static boolean appMuted;
    private static RewardedVideoAd rewardedVideoAd;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    /** The app's one rewarded ad. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Posts a load's answer: a failure for an empty ad unit id, else the loaded ad. */
    public static void answerLoad(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        post(() -> {
            // Only a null or empty id fails here; the SDK's loads can also fail for lack of fill
            // or network.
            if (adUnitId == null || adUnitId.isEmpty()) {
                failed.accept(new LoadAdError(1, "Invalid request: empty ad unit id"));
            } else {
                loaded.run();
            }
        });
    }
}
