/*
 * Connects the ralnevo core to the Google Mobile Ads SDK for banner, interstitial, app-open,
 * native and rewarded placements. callCommand parses each JSON command and either posts a Runnable
 * to the UI thread (init, cache, show, hide) or blocks on a UIWithResultDeadlock around a
 * CallWithResult to return a value (readiness, banner size, native binding). InitRunnable fills
 * the registries keyed by placement name: bannerAds, interstitialAds, and the static
 * nativeAdContainers and rewardedAds maps, which every later command looks up. Ad requests come
 * from buildAdRequest, which applies the tracking flag, every registered adapter and the test
 * devices, while lifecycle calls are forwarded to the adapters.
 */
package org.ralnevo.lib.admob;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.CallWithResult;
import org.ralnevo.lib.core.UIWithResultDeadlock;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.core.ralnevo_plugin;

public class ralnevo_Admob implements ralnevo_plugin {

    /**
     * Used as the plugin name returned by getName and as the event source for every event raised
     * here.
     */
    public static String SDK_KEY = "admob";
    public static final String TAG = "admob";

    // app config
    public String log = "";
    /**
     * Set from the config "appid" while init walks the placements, and later handed to the test
     * suite; it stays null until init has read a placement.
     */
    public String appId;
    /**
     * Holds the rewarded placement read last by init; cacheAd on any rewarded name reloads this
     * placement and its unit id.
     */
    public String rewardedPlacement = null;
    public String rewardedAdUnitId = null;
    /**
     * Read from the config once per init; it chooses between the banner view's own size and
     * SMART_BANNER in the size calls.
     */
    public boolean adaptiveBannerSize;

    // placements
    public int bannerHeight = -1;
    /**
     * Starts at -1 and is overwritten by BannerWidthCall; one value is shared by all banner
     * placements, so once positive it is returned for every banner name.
     */
    public int bannerWidth = -1;
    public ConcurrentHashMap<String, ralnevo_Banner_Ad_Container> bannerAds;

    /**
     * Non-null only between a successful load and the dismissal of that ad, so null is read as
     * "not ready".
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;
    public FullScreenContentCallback appOpenContentCallback;

    /**
     * Becomes true after the first "app_open_ad" placement starts an app-open load, so a later
     * placement of that name is registered as an ordinary interstitial.
     */
    public boolean appOpenRequested = false;

    /**
     * Created in startExpirationCheck, which init calls on the UI thread, so the periodic task
     * runs on that thread's looper.
     */
    public Handler expirationHandler;

    // interstitials
    public ConcurrentLinkedQueue<InterstitialAdWrapper> interstitialAds;

    /**
     * Passed to adapters through buildAdRequest.
     */
    public static final int AD_TYPE_INTERSTITIAL = 0;
    public static final int AD_TYPE_BANNER = 1;
    public static final int AD_TYPE_NATIVE = 2;
    public static final int AD_TYPE_RV = 3;

    // native
    public static ConcurrentHashMap<String, ralnevo_Native_Ad_Container> nativeAdContainers;
    /**
     * Static, so only one periodic native-expiry task is started even when several native
     * placements exist or init runs again.
     */
    public static boolean expirationCheckScheduled = false;

    // rewarded
    public static ConcurrentHashMap<String, RewardedVideoAd> rewardedAds;

    // test devices
    public LinkedList<String> testDeviceIds = new LinkedList<>();


    // different adapters support
    public List<IAdmobAdapter> adapters = new ArrayList<IAdmobAdapter>();

    /**
     * Defaults to true; when false, buildAdRequest adds the "npa" extra to every request built
     * afterwards.
     */
    public boolean trackingEnabled = true;

    // test suite
    public static IAdmobTestSuite testSuite = null;


    /**
     * The static native and rewarded maps are replaced here, so constructing another instance
     * drops the placements registered through the previous one.
     */
    public ralnevo_Admob() {
        nativeAdContainers = new ConcurrentHashMap<>();
        rewardedAds = new ConcurrentHashMap<>();
        bannerAds = new ConcurrentHashMap<>();
        interstitialAds = new ConcurrentLinkedQueue<>();
    }

    @Override
    public void onStart() {
        for (IAdmobAdapter adapter : adapters) {
            adapter.onStart();
        }
    }

    @Override
    public void init(Activity activity) { }

    @Override
    public void onResume() {
        for (IAdmobAdapter adapter : adapters) {
            adapter.onResume();
        }
    }

    @Override
    public void onPause() {
        for (IAdmobAdapter adapter : adapters) {
            adapter.onPause();
        }
    }

    @Override
    public void onStop() {
        for (IAdmobAdapter adapter : adapters) {
            adapter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // Banner views are destroyed before the adapters are told, and only where a view was
        // created.
        for (ralnevo_Banner_Ad_Container bannerAdContainer : bannerAds.values()) {
            if (bannerAdContainer.getAdView() != null) {
                bannerAdContainer.getAdView().destroy();
            }
        }
        for (IAdmobAdapter adapter : adapters) {
            adapter.onDestroy();
        }
    }

    @Override
    public void onConncectionStatusChanged(boolean connected) { }

    @Override
    public boolean onBackPressed() {
        for (IAdmobAdapter adapter : adapters) {
            adapter.onBackPressed();
        }
        // Adapters are notified, but the back press is never reported as handled.
        return false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean callCommand(String command, JSONObject args, JSONObject ret) {
        // Stays true for unknown commands; only a JSONException while reading arguments or writing
        // results turns it false.
        boolean result = true;
        try {
            if (command.equals("init")) {
                JSONObject config = args.getJSONObject("config");
                // Init is asynchronous: callCommand returns before any placement is registered, so
                // commands sent right after can find no placement.
                ralnevo.getActivity().runOnUiThread(new InitRunnable(this, config));
            } else if (command.equals("setTestDevices")) {
                result = setTestDevices(args.getJSONArray("devices"));
            } else if (command.equals("cacheAd")) {
                String pl = args.getString("name");

                ralnevo.getActivity().runOnUiThread(new CacheAdRunnable(this, pl));
            } else if (command.equals("showAd")) {
                String pl = args.getString("name");
                if (args.has("log_name")) {
                    String log_name = args.getString("log_name");
                    ralnevo.getActivity().runOnUiThread(new ShowAdRunnable(this, pl, log_name));
                } else {
                    ralnevo.getActivity().runOnUiThread(new ShowAdRunnable(this, pl, ""));
                }
            } else if (command.equals("hideAd")) {
                String pl = args.getString("name");
                ralnevo.getActivity().runOnUiThread(new HideAdRunnable(this, pl));
            } else if (command.equals("isReady")) {
                String pl = args.getString("name");
                // Blocks the calling thread until the UI thread has run the check; a null result
                // is reported as false.
                UIWithResultDeadlock<Boolean> readyCall = new UIWithResultDeadlock<>(new IsReadyCall(this, pl));
                Boolean ready = readyCall.getResult();
                ret.put("is_ready", ready == null ? false : ready);
            } else if (command.equals("bannerSize")) {
                String pl = args.getString("name");
                int height = 0;
                int width = 0;

                // Example: with bannerWidth still -1 the UI thread computes the width, say 1080,
                // and stores it, so the next call for any banner returns 1080 without a UI round
                // trip; non-banner names always go to the call, which returns 0.
                if (this.bannerAds.containsKey(pl) && this.bannerWidth > 0) {
                    width = this.bannerWidth;
                } else {
                    UIWithResultDeadlock<Integer> widthCall = new UIWithResultDeadlock<>(new BannerWidthCall(this, pl));
                    Integer widthResult = widthCall.getResult();
                    width = (widthResult == null) ? 0 : widthResult;
                }
                if (this.bannerAds.containsKey(pl) && this.bannerHeight > 0) {
                    height = this.bannerHeight;
                } else {
                    UIWithResultDeadlock<Integer> heightCall = new UIWithResultDeadlock<>(new BannerHeightCall(this, pl));
                    Integer heightResult = heightCall.getResult();
                    height = (heightResult == null) ? 0 : heightResult;
                }
                ret.put("width", width);
                ret.put("height", height);
            } else if (command.equals("setAppVolume")) {
                float volume = (float)args.getDouble("volume");
                MobileAds.setAppVolume(volume);
            } else if (command.equals("setAppMuted")) {
                boolean mute = args.getBoolean("muted");
                MobileAds.setAppMuted(mute);
            } else if (command.equals("getVersion")) {
                ret.put("version", "11.0.2");
            } else if (command.equals("createNativeAd")) {

                String pl = args.getString("placement_id");

                // Reports -1 when the native ad is not loaded yet or cannot be bound.
                UIWithResultDeadlock<Integer> nativeCall = new UIWithResultDeadlock<>(new CreateNativeAdCall(this, pl));
                Integer id = nativeCall.getResult();
                ret.put("id", id != null ? id : -1);
            } else if (command.equals("runTestSuite")) {
                if (testSuite != null) {
                    // When no test suite is registered the command is ignored and still reports
                    // success.
                    ralnevo.getActivity().runOnUiThread(new TestSuiteRunnable(this));
                }



            } else if (command.equals("enableTracking")) {
                boolean tracking = args.getBoolean("enable");
                // Only requests built after this point see the new flag; adapters are told through
                // setConsent right away.
                trackingEnabled = tracking;
                for (IAdmobAdapter adapter : adapters) {
                    adapter.setConsent(tracking);
                }

            } else if (command.equals("getBannerAd")) {
                String pl = args.getString("name");
                int viewId = -1;
                if(bannerAds.containsKey(pl)) {
                    // Returns the banner container's view id and also makes that banner visible;
                    // unknown names give -1 and change nothing.
                    viewId = bannerAds.get(pl).getViewId();
                    setBannerVisibility(true, pl);
                }

                ret.put("id", viewId);
            }
        } catch (JSONException e) {
            result = false;

            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String getName() {
        return SDK_KEY;
    }

    /**
     * Raises an "admob" event with {"ad": name} and the given key, value pairs, in the form of
     * interstitialDidDismissScreen.
     */
    public static void raiseAdEvent(String event, String ad, Object... keysAndValues) {
        // Reads keysAndValues as pairs cast to String keys; an odd trailing key is dropped, e.g.
        // ("a", 1, "b") gives {"ad": name, "a": 1} because at i = 2 the test 3 < 3 fails.
        try {
            JSONObject v = new JSONObject();
            v.put("ad", ad);
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                v.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            ralnevo.raiseRalneVoEvent(SDK_KEY, event, v);
        } catch (JSONException e) {
            Log.w(TAG, "event " + event + " not raised: " + e.getMessage());
        }
    }

    /**
     * callCommand only posts this when testSuite is set; it reports true whatever open does.
     */
    public final boolean openTestSuite(String appId) {
        testSuite.open(appId);
        return true;
    }

    public final void startExpirationCheck() {
        try {
            final int delay = 3610000; // one hour and ten seconds
            // Handler() binds to the current thread's looper; the runnable reposts itself after
            // each pass, so the check repeats every delay for the life of the process.
            expirationHandler = new Handler();
            expirationHandler.postDelayed(new Runnable(){
                public void run(){
                    // The extra ten seconds push each pass past the one-hour limit: an ad loaded
                    // as the timer starts has 3,610,000 ms elapsed at the first pass, above
                    // 3,600,000, and is reloaded.
                    expireNativeAds();
                    expirationHandler.postDelayed(this, delay);
                }
            }, delay);
        } catch (Exception e) {
            Log.w(TAG, "Exception in startAdsExpirationCheck: " + e.getMessage());
        }
    }

    /**
     * Synchronized with the copy taken in buildAdRequest so a request never sees a half-refilled
     * list; the list is cleared first, so a parse error part way leaves only the entries read
     * before it.
     */
    public final synchronized boolean setTestDevices(JSONArray testDevices) {

        testDeviceIds.clear();
        try {
            for (int i = 0; i < testDevices.length(); i++) {
                String device = testDevices.getString(i);
                // push inserts at the head, so the stored order is the reverse of the JSON array.
                testDeviceIds.push(device);
            }
            return true;
        } catch (JSONException e) {
            Log.e("cocos2d-x", "[ralnevo_admob] Error parsing test devices list. Error: " + e.getMessage());
        }
        return false;
    }


    /**
     * Returns the builder unbuilt so callers call build(); adapters see it after the tracking
     * extras are attached and before test devices are added.
     */
    public AdRequest.Builder buildAdRequest(int type) {
        AdRequest.Builder builder;
        if (!trackingEnabled) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.d("cocos2d-x", "ralnevo_admob] build request - enable Tracking: false");
            builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
        } else {
            builder = new AdRequest.Builder();
        }
        for (IAdmobAdapter adapter : adapters) {
            adapter.configureAdRequest(builder, type);
        }
        // Iterates over a copy, taken under the lock that setTestDevices holds while refilling.
        ArrayList<String> devices;
        synchronized (this) {
            devices = new ArrayList<>(testDeviceIds);
        }
        for (String device : devices) {
            builder.addTestDevice(device);
        }
        return builder;
    }

    public boolean setBannerVisibility(final boolean visible, final String placementId) {
        ralnevo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs later on the UI thread, so the placement is looked up then, not when this
                // method is called.
                bannerAds.get(placementId).setVisibility(visible);
            }
        });
        // Reports true at once, before the visibility change has happened.
        return true;
    }

    public void addAdapter(IAdmobAdapter adapter) {
        adapters.add(adapter);
    }

    // iterates through ad containers and calls .reload() if ad is expired based on loadtime
    public final void expireNativeAds() {
        // A loadTime of 0 marks a container that has never loaded, which is skipped; others older
        // than one hour are reloaded.
        for (final ralnevo_Native_Ad_Container container : nativeAdContainers.values()) {
            if(container.loadTime != 0) {
                if ((System.currentTimeMillis() - container.loadTime) > 3600000) {
                    container.reload();
                }
            }
        }
    }

    /**
     * Does nothing for a placement that init did not register; pid is the ad unit id passed to
     * loadAd.
     */
    public void loadRewardedAd(String placementId, String pid) {
        if (rewardedAds.containsKey(placementId)) {
            RewardedVideoAd rewardedAd = rewardedAds.get(placementId);
            rewardedAd.loadAd(pid, buildAdRequest(AD_TYPE_RV).build());
        }
    }

    public int bindNativeAd (String placementId) {
        ralnevo_Native_Ad_Container container = nativeAdContainers.get(placementId);
        if (container == null) {
            return -1;
        }

        // Stores the format returned by the core's view binding on the container and returns it;
        // unknown placements give -1 without binding.
        container.adFormat = ralnevo.bindNativeView(container.adView, placementId, container);

        return container.adFormat;
    }

    /**
     * On success the loaded ad becomes appOpenAd; on failure appOpenAd keeps its value, which init
     * and dismissal leave null, so isReady reports false.
     */
    public static class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
        public final ralnevo_Admob admob;

        public AppOpenLoadCallback(ralnevo_Admob admob) {
            this.admob = admob;
        }

        @Override
        public void onAppOpenAdLoaded(AppOpenAd ad) {
            admob.appOpenAd = ad;
        }

        @Override
        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
            super.onAppOpenAdFailedToLoad(loadAdError);
        }
    }

    /**
     * placementId receives the ad unit id from init, which is what AppOpenAd.load takes when a
     * dismissed ad is replaced.
     */
    public static class AppOpenContentCallback extends FullScreenContentCallback {

        public final ralnevo_Admob admob;
        public final String placementId;

        public AppOpenContentCallback(ralnevo_Admob admob, String placementId) {
            this.admob = admob;
            this.placementId = placementId;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            try {
                JSONObject v = new JSONObject();
                v.put("ad", "app_open_ad");
                v.put("ad_source", admob.appOpenAd.getResponseInfo().getMediationAdapterClassName());
                ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "interstitialDidDismissScreen", v);
            } catch (Exception es) { }
            // Cleared before the reload so isReady reports false until the next app-open ad
            // arrives through the same load callback.
            admob.appOpenAd = null;
            AppOpenAd.load(ralnevo.getActivity(), placementId, admob.buildAdRequest(ralnevo_Admob.AD_TYPE_INTERSTITIAL).build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, admob.appOpenLoadCallback);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) { }

        @Override
        public void onAdShowedFullScreenContent() { }
    }

    public static class InitRunnable implements Runnable {
        public final ralnevo_Admob admob;
        public final JSONObject config;

        public InitRunnable(ralnevo_Admob admob, JSONObject config) {
            this.admob = admob;
            this.config = config;
        }

        @Override
        public void run() {
            admob.log += "init started\n";
            try {
                JSONObject placements = config.getJSONObject("placements");
                Iterator<String> keys = placements.keys();
                // Read before the loop so every banner container gets the same flag; a missing key
                // aborts the whole init.
                admob.adaptiveBannerSize = config.getBoolean("adaptive_banner_size");
                while (keys.hasNext()) {
                    String next = keys.next();
                    JSONObject placement = placements.getJSONObject(next);
                    String type = placement.getString("type");
                    String adUnitId = placement.getString("id");
                    // The app id is read and MobileAds initialized once per placement, not once
                    // per init.
                    admob.appId = config.getString("appid");
                    admob.log += "Admob init appid " + admob.appId + "\n";
                    MobileAds.initialize(ralnevo.getActivity(), admob.appId);
                    if (type.equals("banner")) {
                        admob.bannerAds.put(next, new ralnevo_Banner_Ad_Container(adUnitId, next, admob.adaptiveBannerSize, admob));
                        admob.log += "banner added " + next + "\n";
                    } else {
                        boolean added = false;
                        if (type.equals("interstitial")) {
                            // Example: the first "app_open_ad" placement takes the app-open path
                            // and sets appOpenRequested; any other interstitial name, or a repeat
                            // of that name, goes to the wrappers.
                            if (!next.equals("app_open_ad") || admob.appOpenRequested) {
                                // Placements sharing an ad unit id share one wrapper: names "a"
                                // and "b" both with unit X end up as one wrapper holding both
                                // names.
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
                                admob.appOpenLoadCallback = new AppOpenLoadCallback(admob);
                                admob.appOpenContentCallback = new AppOpenContentCallback(admob, adUnitId);
                                AppOpenAd.load(ralnevo.getActivity(), adUnitId, admob.buildAdRequest(ralnevo_Admob.AD_TYPE_INTERSTITIAL).build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, admob.appOpenLoadCallback);
                                admob.appOpenRequested = true;
                            }
                            admob.log += "interstitial added " + next + "\n";
                        } else if (type.equals("native")) {
                            ralnevo_Native_Ad_Container container = new ralnevo_Native_Ad_Container(adUnitId, next);
                            ralnevo_Admob.nativeAdContainers.put(next, container);
                            // The flag is set before starting so later native placements in this
                            // or another init do not start a second task.
                            if (!ralnevo_Admob.expirationCheckScheduled) {
                                ralnevo_Admob.expirationCheckScheduled = true;
                                admob.startExpirationCheck();
                            }
                        } else if (type.equals("rewarded")) {
                            // Each rewarded placement gets its listener and is put in the map, and
                            // its first load starts right away.
                            RewardedVideoAd rewardedVideoAdInstance = MobileAds.getRewardedVideoAdInstance(ralnevo.getActivity());
                            rewardedVideoAdInstance.setRewardedVideoAdListener(new ralnevo_Admob_Rewarded_AdListener(next, adUnitId, admob, rewardedVideoAdInstance));
                            ralnevo_Admob.rewardedAds.put(next, rewardedVideoAdInstance);
                            admob.loadRewardedAd(next, adUnitId);
                            // Last rewarded placement wins; earlier ones stay in the map but
                            // cacheAd reloads only this one.
                            admob.rewardedPlacement = next;
                            admob.rewardedAdUnitId = adUnitId;
                            admob.log += "rewarded added " + next + "\n";
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSON error stops the loop; placements handled before it stay registered and
                // the message is kept in log.
                admob.log += "[ralnevo_Admob] Configuration error. Error: " + e.toString() + "\n";
                Log.d("cocos2d-x", "[ralnevo_Admob] Configuration error. Error: " + e.toString());
            }
        }
    }

    public static class CacheAdRunnable implements Runnable {
        public final ralnevo_Admob admob;
        public final String placementId;

        public CacheAdRunnable(ralnevo_Admob admob, String placementId) {
            this.admob = admob;
            this.placementId = placementId;
        }

        @Override
        public void run() {
            // Lookup order is banner, then interstitial wrappers, then native, then rewarded;
            // names matching none do nothing.
            if (!admob.bannerAds.containsKey(placementId)) {
                Iterator<InterstitialAdWrapper> it = admob.interstitialAds.iterator();
                while (it.hasNext()) {
                    InterstitialAdWrapper next = it.next();
                    if (next.hasPlacement(placementId)) {
                        AdRequest.Builder buildAdRequest = admob.buildAdRequest(ralnevo_Admob.AD_TYPE_INTERSTITIAL);
                        // Adapters configure the interstitial before each load, and only the first
                        // wrapper holding the name is loaded.
                        for (IAdmobAdapter adapter : admob.adapters) {
                            adapter.configureInterstitial(next.interstitialAd);
                        }
                        next.interstitialAd.loadAd(buildAdRequest.build());
                        return;
                    }
                }
                if (ralnevo_Admob.nativeAdContainers.containsKey(placementId)) {
                    // A native ad that never loaded gets its first load through adLoader; a loaded
                    // one is refreshed through reload.
                    if (!ralnevo_Admob.nativeAdContainers.get(placementId).adLoaded) {
                        ralnevo_Admob.nativeAdContainers.get(placementId).adLoader.loadAd(admob.buildAdRequest(ralnevo_Admob.AD_TYPE_NATIVE).build());
                    } else {
                        ralnevo_Admob.nativeAdContainers.get(placementId).reload();
                    }
                } else if (ralnevo_Admob.rewardedAds.containsKey(placementId) && admob.rewardedAdUnitId != null && admob.rewardedPlacement != null) {
                    // Loads the stored rewarded placement, which can differ from the name asked
                    // for when several rewarded placements exist.
                    admob.loadRewardedAd(admob.rewardedPlacement, admob.rewardedAdUnitId);
                }
            } else {
                admob.bannerAds.get(placementId).loadAd();
            }
        }
    }

    public static class ShowAdRunnable implements Runnable {
        public final ralnevo_Admob admob;
        public final String placementId;
        public final String logName;

        public ShowAdRunnable(ralnevo_Admob admob, String placementId, String logName) {
            this.admob = admob;
            this.placementId = placementId;
            this.logName = logName;
        }

        @Override
        public void run() {
            if (!admob.bannerAds.containsKey(placementId)) {
                // The app-open ad is tried first; if it is not loaded the name falls through to
                // the interstitial search, where a repeat "app_open_ad" placement may live.
                if (placementId.equals("app_open_ad") && admob.appOpenAd != null) {
                    admob.appOpenAd.show(ralnevo.getActivity(), admob.appOpenContentCallback);
                    return;
                }
                Iterator<InterstitialAdWrapper> it = admob.interstitialAds.iterator();
                // Shows the first wrapper that holds the name and is loaded, skipping unloaded
                // ones; after the wrappers runs out it tries rewarded once, and when nothing is
                // ready it returns without showing or raising anything.
                while (true) {
                    if (it.hasNext()) {
                        InterstitialAdWrapper next = it.next();
                        if (next.hasPlacement(placementId) && next.interstitialAd.isLoaded()) {
                            // callCommand passes an empty string when no log_name was given, so
                            // the log name then falls back to the placement id.
                            if (!logName.isEmpty()) {
                                next.listener.setLogName(logName);
                            } else {
                                next.listener.setLogName(placementId);
                            }
                            // The placement is set on the shared listener just before show,
                            // because one wrapper can serve several placements.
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

    public static class HideAdRunnable implements Runnable {
        public final ralnevo_Admob admob;
        public final String placementId;

        public HideAdRunnable(ralnevo_Admob admob, String placementId) {
            this.admob = admob;
            this.placementId = placementId;
        }

        @Override
        public void run() {
            // Only banners and native ads can be hidden; other names are ignored.
            if (admob.bannerAds.containsKey(placementId)) {
                admob.bannerAds.get(placementId).setVisibility(false);
            } else if (ralnevo_Admob.nativeAdContainers.containsKey(placementId)) {
                ralnevo_Admob.nativeAdContainers.get(placementId).setVisibility(false);
            }
        }
    }

    public static class BannerWidthCall implements CallWithResult<Integer> {
        public final ralnevo_Admob admob;
        public final String placementId;

        public BannerWidthCall(ralnevo_Admob admob, String placementId) {
            this.admob = admob;
            this.placementId = placementId;
        }

        @Override
        public Integer run() {
            // Adaptive: the view's width is stored only when positive, otherwise the previously
            // stored value is returned, -1 before any positive width; non-banner names give 0.
            if (admob.bannerAds.containsKey(placementId)) {
                if (admob.adaptiveBannerSize) {
                    if (admob.bannerAds.get(placementId).adView.getAdSize().getWidthInPixels(ralnevo.getActivity()) > 0) {
                        admob.bannerWidth = admob.bannerAds.get(placementId).adView.getAdSize().getWidthInPixels(ralnevo.getActivity());
                    }
                } else {
                    // Non-adaptive size comes from SMART_BANNER for the current activity,
                    // independent of the banner view.
                    admob.bannerWidth = AdSize.SMART_BANNER.getWidthInPixels(ralnevo.getActivity());
                }
                return admob.bannerWidth;
            }
            return 0;
        }
    }

    public static class BannerHeightCall implements CallWithResult<Integer> {
        public final ralnevo_Admob admob;
        public final String placementId;

        public BannerHeightCall(ralnevo_Admob admob, String placementId) {
            this.admob = admob;
            this.placementId = placementId;
        }

        @Override
        public Integer run() {
            // Same rules as the width call, storing into bannerHeight: a non-positive adaptive
            // height returns the stored value, initially -1.
            if (admob.bannerAds.containsKey(placementId)) {
                if (admob.adaptiveBannerSize) {
                    if (admob.bannerAds.get(placementId).adView.getAdSize().getHeightInPixels(ralnevo.getActivity()) > 0) {
                        admob.bannerHeight = admob.bannerAds.get(placementId).adView.getAdSize().getHeightInPixels(ralnevo.getActivity());
                    }
                } else {
                    admob.bannerHeight = AdSize.SMART_BANNER.getHeightInPixels(ralnevo.getActivity());
                }
                return admob.bannerHeight;
            }
            return 0;
        }
    }

    public static class IsReadyCall implements CallWithResult<Boolean> {
        public final ralnevo_Admob admob;
        public final String placementId;

        public IsReadyCall(ralnevo_Admob admob, String placementId) {
            this.admob = admob;
            this.placementId = placementId;
        }

        @Override
        public Boolean run() {
            // Interstitial wrappers are checked first and the first wrapper holding the name
            // decides, even if another wrapper with that name is loaded.
            for (InterstitialAdWrapper interstitialAdWrapper : admob.interstitialAds) {
                if (interstitialAdWrapper.hasPlacement(placementId)) {
                    return interstitialAdWrapper.interstitialAd.isLoaded();
                }
            }
            // Then app-open, native, banner and rewarded in that order; unknown names are not
            // ready.
            if (placementId.equals("app_open_ad")) {
                return admob.appOpenAd != null;
            } else if (ralnevo_Admob.nativeAdContainers.containsKey(placementId)) {
                return ralnevo_Admob.nativeAdContainers.get(placementId).adLoaded;
            } else if (admob.bannerAds.containsKey(placementId)) {
                return admob.bannerAds.get(placementId).adLoaded;
            } else if (ralnevo_Admob.rewardedAds.containsKey(placementId)) {
                return ralnevo_Admob.rewardedAds.get(placementId).isLoaded();
            }
            return false;
        }
    }

    public static class CreateNativeAdCall implements CallWithResult<Integer> {
        public final ralnevo_Admob admob;
        public final String placementId;

        public CreateNativeAdCall(ralnevo_Admob admob, String placementId) {
            this.admob = admob;
            this.placementId = placementId;
        }

        @Override
        public Integer run() {
            int id = -1;
            // Expects a registered native placement; binding happens only once its ad has loaded,
            // and the ad is then made visible.
            if (ralnevo_Admob.nativeAdContainers.get(placementId).adLoaded) {
                id = admob.bindNativeAd(placementId);
                ralnevo_Admob.nativeAdContainers.get(placementId).setVisibility(true);
            } else {
                Log.w(ralnevo_Admob.TAG, "ad not loaded cant bind layout if ad not yet loaded");
            }
            return id;
        }
    }

    public static class TestSuiteRunnable implements Runnable {
        public final ralnevo_Admob admob;

        public TestSuiteRunnable(ralnevo_Admob admob) {
            this.admob = admob;
        }

        @Override
        public void run() {
            // Uses the app id stored by init, which is null if init has not read a placement yet.
            admob.openTestSuite(admob.appId);
        }
    }
}
