package org.ralnevo.lib.admob;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

/**
 * Parses the init config on the UI thread and appends progress to admob.log.
 */
public class ralnevo_Admob$3 implements Runnable {
        public final ralnevo_Admob admob;
        public final JSONObject config;

    public ralnevo_Admob$3(ralnevo_Admob outer, ralnevo_Admob admob, JSONObject config) {
        this.admob = admob;
        this.config = config;
    }

    @Override
    public void run() {
        admob.log += "init started\n";
        try {
            JSONObject placements = config.getJSONObject("placements");
            Iterator<String> keys = placements.keys();
            // Read before the loop because the banner containers created below take it.
            admob.adaptiveBannerSize = config.getBoolean("adaptive_banner_size");
            while (keys.hasNext()) {
                String next = keys.next();
                JSONObject placement = placements.getJSONObject(next);
                String type = placement.getString("type");
                String adUnitId = placement.getString("id");
                // Runs for every placement, so the SDK is initialised before any ad is created. A
                // config with no placements never initialises it.
                admob.appId = config.getString("appid");
                admob.log += "Admob init appid " + admob.appId + "\n";
                MobileAds.initialize(ralnevo.getActivity(), admob.appId);
                if (type.equals("banner")) {
                    admob.bannerAds.put(next, new ralnevo_Banner_Ad_Container(adUnitId, next, admob.adaptiveBannerSize, admob));
                    admob.log += "banner added " + next + "\n";
                } else {
                    boolean added = false;
                    if (type.equals("interstitial")) {
                        // The first "app_open_ad" interstitial becomes the app-open ad. Once one
                        // has been requested, a later entry with that name is treated as an
                        // ordinary interstitial.
                        if (!next.equals("app_open_ad") || admob.appOpenRequested) {
                            // Placements with the same ad unit id share one wrapper, so a single
                            // load serves all of them.
                            for (InterstitialAdWrapper interstitialAdWrapper : admob.interstitialAds) {
                                if (interstitialAdWrapper.adUnitId.equals(adUnitId)) {
                                    interstitialAdWrapper.addPlacement(next);
                                    added = true;
                                }
                            }
                            if (!added) {
                                admob.interstitialAds.add(new InterstitialAdWrapper(adUnitId, next));
                            }
                        } else {
                            admob.appOpenLoadCallback = new ralnevo_Admob$1(admob);
                            admob.appOpenContentCallback = new ralnevo_Admob$2(admob, adUnitId);
                            AppOpenAd.load(ralnevo.getActivity(), adUnitId, admob.buildAdRequest(0).build(), 1, admob.appOpenLoadCallback);
                            admob.appOpenRequested = true;
                        }
                        admob.log += "interstitial added " + next + "\n";
                    } else if (type.equals("native")) {
                        ralnevo_Native_Ad_Container container = new ralnevo_Native_Ad_Container(adUnitId, next);
                        ralnevo_Admob.nativeAdContainers.put(next, container);
                        // Started once, on the first native placement seen.
                        if (!ralnevo_Admob.expirationCheckScheduled) {
                            ralnevo_Admob.expirationCheckScheduled = true;
                            admob.startExpirationCheck();
                        }
                    } else if (type.equals("rewarded")) {
                        RewardedVideoAd rewardedVideoAdInstance = MobileAds.getRewardedVideoAdInstance(ralnevo.getActivity());
                        rewardedVideoAdInstance.setRewardedVideoAdListener(new ralnevo_Admob_Rewarded_AdListener(next, adUnitId, admob, rewardedVideoAdInstance));
                        ralnevo_Admob.rewardedAds.put(next, rewardedVideoAdInstance);
                        admob.loadRewardedAd(next, adUnitId);
                        // Only the last rewarded placement is remembered here; cacheAd reloads
                        // that one for any rewarded name.
                        admob.rewardedPlacement = next;
                        admob.rewardedAdUnitId = adUnitId;
                        admob.log += "rewarded added " + next + "\n";
                    }
                }
            }
        } catch (JSONException e) {
            // Placements handled before the JSON error stay registered; the rest are skipped.
            admob.log += "[ralnevo_Admob] Configuration error. Error: " + e.toString() + "\n";
            Log.d("cocos2d-x", "[ralnevo_Admob] Configuration error. Error: " + e.toString());
        }
    }
}
