/*
 * Drives the AdMob plugin only through engine commands and checks what it keeps, what it sends to
 * the engine and what it shows. Each test sets up placements with initAdmob and calls commands by
 * name with JSON args. It then reads the returned JSON text, the public fields of ralnevo_Admob,
 * or the events list, where each event is written as plugin, event name and JSON data. Native ad
 * tests place the view through ralnevoNativeViewUtilities and idle the main looper before looking
 * at it, as the engine would.
 */
package org.ralnevo.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.ralnevo.lib.admob.InterstitialAdWrapper;
import org.ralnevo.lib.admob.R;
import org.ralnevo.lib.admob.ralnevo_Admob;
import org.ralnevo.lib.admob.ralnevo_Native_Ad_Container;
import org.ralnevo.lib.core.ralnevoNativeViewUtilities;

public class AdmobTest extends EngineTestBase {

    /**
     * One placement of each kind, plus level and pause sharing unit-i, and an interstitial-typed
     * placement named app_open_ad on its own unit; the init test relies on that sharing.
     */
    private static final String ALL_TYPES =
            "\"top\":{\"type\":\"banner\",\"id\":\"unit-b\"},"
            + "\"level\":{\"type\":\"interstitial\",\"id\":\"unit-i\"},"
            + "\"pause\":{\"type\":\"interstitial\",\"id\":\"unit-i\"},"
            + "\"app_open_ad\":{\"type\":\"interstitial\",\"id\":\"unit-o\"},"
            + "\"feed\":{\"type\":\"native\",\"id\":\"unit-n\"},"
            + "\"coins\":{\"type\":\"rewarded\",\"id\":\"unit-r\"}";

    private boolean isReady(String name) throws Exception {
        // Reads the is_ready field from isReady's JSON reply for one placement.
        return new JSONObject(call("admob", "isReady", "{\"name\":\"" + name + "\"}")).getBoolean("is_ready");
    }

    @Test
    public void initRegistersEveryAdTypeAndSharesInterstitialUnits() throws Exception {
        initAdmob(false, ALL_TYPES);
        assertTrue(admob.bannerAds.containsKey("top"));
        // level and pause name the same unit, so a single wrapper holds both of them.
        assertEquals(1, admob.interstitialAds.size());
        InterstitialAdWrapper wrapper = admob.interstitialAds.peek();
        assertTrue(wrapper.hasPlacement("level") && wrapper.hasPlacement("pause"));
        // app_open_ad is kept out of the shared interstitials even though its type is
        // interstitial.
        assertFalse(wrapper.hasPlacement("app_open_ad"));
        assertNotNull("app-open ad loaded at once", admob.appOpenAd);
        assertTrue(ralnevo_Admob.nativeAdContainers.containsKey("feed"));
        // coins is ready straight after init, so rewarded ads also load without a cacheAd.
        assertTrue(isReady("coins"));
        assertEquals("app-1", MobileAds.appId);
    }

    @Test
    public void configErrorIsLoggedAndKeepsEarlierPlacements() {
        // broken has no id. The test expects the error in the log, top kept and later never added,
        // so reading stops at the first bad placement.
        initAdmob(false, "\"top\":{\"type\":\"banner\",\"id\":\"unit-b\"},\"broken\":{\"type\":\"banner\"},"
                + "\"later\":{\"type\":\"banner\",\"id\":\"unit-c\"}");
        assertTrue(admob.log.contains("Configuration error"));
        assertTrue(admob.bannerAds.containsKey("top"));
        assertFalse(admob.bannerAds.containsKey("later"));
    }

    @Test
    public void testDevicesGoOnEveryLaterRequestAndABadEntryGivesFalse() {
        // A good list gives a non-null reply, and its devices go into requests built afterwards.
        assertNotNull(call("admob", "setTestDevices", "{\"devices\":[\"dev-1\"]}"));
        assertEquals(Arrays.asList("dev-1"), admob.buildAdRequest(ralnevo_Admob.AD_TYPE_BANNER).build().getTestDevices());
        // The empty entry fails the command, yet dev-2, which was read before it, stays in
        // testDeviceIds and dev-3 is never reached.
        assertNull(call("admob", "setTestDevices", "{\"devices\":[\"dev-2\",,\"dev-3\"]}"));
        assertEquals(Arrays.asList("dev-2"), admob.testDeviceIds);
    }

    @Test
    public void cacheAdRaisesLoadAndFailureEvents() {
        // Empty unit ids make the empty banner and the feed native fail to load, so the four
        // placements give a mix of load and failure events.
        initAdmob(false, "\"top\":{\"type\":\"banner\",\"id\":\"unit-b\"},\"empty\":{\"type\":\"banner\",\"id\":\"\"},"
                + "\"level\":{\"type\":\"interstitial\",\"id\":\"unit-i\"},\"feed\":{\"type\":\"native\",\"id\":\"\"}");
        events.clear();
        call("admob", "cacheAd", "{\"name\":\"top\"}");
        call("admob", "cacheAd", "{\"name\":\"empty\"}");
        call("admob", "cacheAd", "{\"name\":\"level\"}");
        call("admob", "cacheAd", "{\"name\":\"feed\"}");
        // Exactly one event for each cacheAd, in call order.
        assertEquals(events.toString(), 4, events.size());
        assertEquals("admob adViewDidReceiveAd {\"ad\":\"top\"}", events.get(0));
        // Only the start is checked, since the error text comes from the ad SDK.
        assertTrue(events.get(1).startsWith("admob adViewDidFailToReceiveAd {\"ad\":\"empty\",\"error\":"));
        assertEquals("admob interstitialDidReceiveAd {\"ad\":\"level\"}", events.get(2));
        assertTrue(events.get(3).startsWith("admob nativeAdDidFailToReceiveAd {\"ad\":\"feed\",\"error\":"));
    }

    @Test
    public void showAdShowsAReadyInterstitialUnderItsLogNameElseItsPlacement() throws Exception {
        initAdmob(false, ALL_TYPES);
        events.clear();
        // level has not loaded yet, so showAd raises nothing at all.
        call("admob", "showAd", "{\"name\":\"level\"}");
        assertTrue("nothing shown before a load", events.isEmpty());
        call("admob", "cacheAd", "{\"name\":\"level\"}");
        // pause shares level's loaded wrapper, so showing it uses that ad and reports under the
        // log name pause_menu.
        call("admob", "showAd", "{\"name\":\"pause\",\"log_name\":\"pause_menu\"}");
        assertEquals(Arrays.asList("admob interstitialDidReceiveAd {\"ad\":\"level\"}",
                "admob interstitialWillPresentScreen {\"ad\":\"pause_menu\"}",
                "admob interstitialDidDismissScreen {\"ad\":\"pause_menu\"}"), events);
        // The showing used up the shared ad, so pause is no longer ready.
        assertFalse(isReady("pause"));
        call("admob", "cacheAd", "{\"name\":\"pause\"}");
        call("admob", "showAd", "{\"name\":\"level\"}");
        // No log name this time, so the dismiss is reported under the placement level, even though
        // the ad was loaded through pause.
        assertEquals("admob interstitialDidDismissScreen {\"ad\":\"level\"}", events.get(events.size() - 1));
    }

    @Test
    public void shownBannerAndHiddenBannerAndNative() throws Exception {
        initAdmob(false, ALL_TYPES);
        // hideAd sets the banner's view to GONE and showAd sets it back to VISIBLE.
        View banner = admob.bannerAds.get("top").getAdView();
        call("admob", "hideAd", "{\"name\":\"top\"}");
        assertEquals(View.GONE, banner.getVisibility());
        call("admob", "showAd", "{\"name\":\"top\"}");
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Native ads hide the same way, through their container's adView.
        ralnevo_Native_Ad_Container feed = placeNative("feed", 300, 250);
        call("admob", "hideAd", "{\"name\":\"feed\"}");
        assertEquals(View.GONE, feed.adView.getVisibility());
    }

    @Test
    public void isReadyFollowsEachAdType() throws Exception {
        initAdmob(false, ALL_TYPES);
        // Banner, interstitial and native are not ready until they are cached, app_open_ad is
        // loaded by init, and an unknown name gives false rather than a null reply.
        assertFalse(isReady("top"));
        assertFalse(isReady("level"));
        assertFalse(isReady("feed"));
        assertTrue(isReady("app_open_ad"));
        assertFalse(isReady("unknown"));
        for (String name : new String[]{"top", "level", "feed"}) {
            call("admob", "cacheAd", "{\"name\":\"" + name + "\"}");
            assertTrue(name, isReady(name));
        }
        // pause became ready through caching level, because the two share one wrapper.
        assertTrue(isReady("pause"));
    }

    @Test
    public void bannerSizeIsAdaptiveOrSmartAndZeroWhenUnknown() throws Exception {
        // With true as initAdmob's first argument the banner measures 320 by 70; a name that is
        // not a configured banner gives 0 by 0.
        initAdmob(true, "\"top\":{\"type\":\"banner\",\"id\":\"unit-b\"}");
        assertEquals("{\"width\":320,\"height\":70}", call("admob", "bannerSize", "{\"name\":\"top\"}"));
        assertEquals("{\"width\":0,\"height\":0}", call("admob", "bannerSize", "{\"name\":\"other\"}"));

        // A new activity before the second init; with false the same banner measures 320 by 50.
        startActivity();
        initAdmob(false, "\"top\":{\"type\":\"banner\",\"id\":\"unit-b\"}");
        assertEquals("{\"width\":320,\"height\":50}", call("admob", "bannerSize", "{\"name\":\"top\"}"));
    }

    @Test
    public void getBannerAdGivesTheViewIdAndShowsIt() throws Exception {
        initAdmob(false, ALL_TYPES);
        // Hidden first, to show that getBannerAd makes the banner visible again.
        call("admob", "hideAd", "{\"name\":\"top\"}");
        // The id is the one the banner's view was bound under, as its container keeps it.
        int id = new JSONObject(call("admob", "getBannerAd", "{\"name\":\"top\"}")).getInt("id");
        assertEquals(admob.bannerAds.get("top").getViewId(), id);
        assertEquals(View.VISIBLE, admob.bannerAds.get("top").getAdView().getVisibility());
        // level is not a banner, so the reply is id -1.
        assertEquals("{\"id\":-1}", call("admob", "getBannerAd", "{\"name\":\"level\"}"));
    }

    @Test
    public void volumeMutingAndVersionReachTheSdkAndEngine() {
        call("admob", "setAppVolume", "{\"volume\":0.25}");
        call("admob", "setAppMuted", "{\"muted\":true}");
        // Volume and muting reach MobileAds unchanged, and getVersion gives fixed version text.
        assertEquals(0.25f, MobileAds.appVolume, 0);
        assertTrue(MobileAds.appMuted);
        assertEquals("{\"version\":\"11.0.2\"}", call("admob", "getVersion", "{}"));
    }

    /** Loads and creates a native ad, then places it as the engine does. */
    private ralnevo_Native_Ad_Container placeNative(String name, int width, int height) throws Exception {
        call("admob", "cacheAd", "{\"name\":\"" + name + "\"}");
        // createNativeAd needs an ad that is already loaded, which the cacheAd above provides.
        int id = new JSONObject(call("admob", "createNativeAd", "{\"placement_id\":\"" + name + "\"}")).getInt("id");
        // The frame set here decides the layout variant and attaches the view; idle runs before
        // the container is read, so queued work has finished.
        ralnevoNativeViewUtilities.setNativeViewRect(id, 0, 0, width, height);
        idle();
        return ralnevo_Admob.nativeAdContainers.get(name);
    }

    @Test
    public void createNativeAdBindsTheLoadedAdAndPlacingItShowsItsAssets() throws Exception {
        initAdmob(false, ALL_TYPES);
        // Not loaded yet, so the reply is -1.
        assertEquals("{\"id\":-1}", call("admob", "createNativeAd", "{\"placement_id\":\"feed\"}"));
        assertEquals("not configured", "{\"id\":-1}", call("admob", "createNativeAd", "{\"placement_id\":\"none\"}"));

        ralnevo_Native_Ad_Container feed = placeNative("feed", 400, 500);
        // 400 by 500 gives variant 4, as 300 by 400 does in the next test.
        assertEquals(4, feed.layoutVariant);
        // The assets shown come from the unit id: the title is the id, the message reads "Ad from"
        // plus the id, and the call to action reads "Open".
        assertEquals("unit-n", ((TextView) feed.adView.findViewById(R.id.title)).getText().toString());
        assertEquals("Open", ((TextView) feed.adView.findViewById(R.id.appinstall_call_to_action)).getText().toString());
        assertEquals("Ad from unit-n", ((TextView) feed.adView.findViewById(R.id.msg)).getText().toString());
        assertNotNull(feed.adView.findViewById(R.id.mediaView));
        // Once placed, the ad is attached and visible.
        assertTrue(feed.attached);
        assertEquals(View.VISIBLE, feed.adView.getVisibility());

        // A click on the call-to-action view reaches the native listener and comes out as
        // nativeAdDidRecordClick.
        feed.adView.getCallToActionView().performClick();
        assertTrue(events.contains("admob nativeAdDidRecordClick {\"ad\":\"feed\"}"));
    }

    @Test
    public void placedFramePicksTheLayout() throws Exception {
        initAdmob(false, "\"a\":{\"type\":\"native\",\"id\":\"n1\"},\"b\":{\"type\":\"native\",\"id\":\"n2\"},"
                + "\"c\":{\"type\":\"native\",\"id\":\"n3\"},\"d\":{\"type\":\"native\",\"id\":\"n4\"},"
                + "\"e\":{\"type\":\"native\",\"id\":\"n5\"}");
        // Each frame with the variant it should give: 320x50 gives 1, 300x250 gives 2, 120x120
        // gives 3 and 300x400 gives 4; e is kept for the last check.
        int[][] frames = {{320, 50}, {300, 250}, {120, 120}, {300, 400}};
        String names = "abcd";
        for (int i = 0; i < 4; i++) {
            ralnevo_Native_Ad_Container container = placeNative(names.substring(i, i + 1), frames[i][0], frames[i][1]);
            assertEquals(i + 1, container.layoutVariant);
            View icon = container.adView.findViewById(R.id.icon);
            View media = container.adView.findViewById(R.id.mediaView);
            // Expected assets: an icon in every variant but 2, media in 2 and 4, a message in 1
            // and 4, and a headline in all of them.
            assertEquals("icon in variant " + (i + 1), i != 1, icon != null);
            assertEquals("media in variant " + (i + 1), i == 1 || i == 3, media != null);
            assertEquals(i == 0 || i == 3, container.adView.findViewById(R.id.msg) != null);
            assertNotNull(container.adView.getHeadlineView());
        }
        // The tall, narrow frame of 50 by 300 still gives variant 3, like the square one.
        assertEquals("tall and narrow", 3, placeNative("e", 50, 300).layoutVariant);
    }

    @Test
    public void hourOldNativeAdIsReloadedByTheExpiryCheck() throws Exception {
        initAdmob(false, ALL_TYPES);
        ralnevo_Native_Ad_Container feed = placeNative("feed", 300, 250);
        UnifiedNativeAd first = feed.nativeAd;
        // loadTime is set back one hour and one millisecond, just past an hour's age.
        feed.loadTime = System.currentTimeMillis() - 3600001;
        // Idling for an hour and ten seconds gives any periodic expiry check time to run; the old
        // ad must then be destroyed and replaced while the view stays visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3610000));
        assertTrue(first.destroyed);
        assertNotSame(first, feed.nativeAd);
        assertEquals(View.VISIBLE, feed.adView.getVisibility());
    }

    @Test
    public void trackingOffAddsTheNonPersonalisedExtra() {
        // With tracking on there is no AdMob extras bundle at all.
        assertNull(admob.buildAdRequest(ralnevo_Admob.AD_TYPE_BANNER).build().getNetworkExtrasBundle(AdMobAdapter.class));
        call("admob", "enableTracking", "{\"enable\":false}");
        AdRequest request = admob.buildAdRequest(ralnevo_Admob.AD_TYPE_BANNER).build();
        // With tracking off the next request carries npa set to "1".
        assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void dismissedAppOpenAdIsReportedThenLoadedAgain() throws Exception {
        initAdmob(false, ALL_TYPES);
        events.clear();
        // Showing app_open_ad gives exactly one event, a dismiss under its own name.
        call("admob", "showAd", "{\"name\":\"app_open_ad\"}");
        assertEquals(1, events.size());
        // The event prefix is cut off so that the JSON data can be parsed.
        JSONObject event = new JSONObject(events.get(0).substring("admob interstitialDidDismissScreen ".length()));
        assertEquals("app_open_ad", event.getString("ad"));
        // Ready again, so the dismiss started a new load.
        assertTrue(isReady("app_open_ad"));
    }

    @Test
    public void rewardReachesTheEngineAndTheClosedAdLoadsAgain() throws Exception {
        initAdmob(false, ALL_TYPES);
        events.clear();
        // The showing runs the whole cycle: open, reward, close, and then the reload that the
        // listener's close handler starts.
        call("admob", "showAd", "{\"name\":\"coins\"}");
        assertEquals(Arrays.asList("admob rewardBasedVideoAdDidOpen {\"ad\":\"coins\"}",
                "admob rewardBasedVideoAdDidRewardUser {\"ad\":\"coins\",\"type\":\"unit-r\",\"amount\":1}",
                "admob rewardBasedVideoAdDidClose {\"ad\":\"coins\"}",
                "admob rewardBasedVideoAdDidReceiveAd {\"ad\":\"coins\"}"), events);
        assertTrue(isReady("coins"));
    }

    @Test
    public void missingFieldGivesFalseAndUnknownCommandTrue() {
        // Each of these commands needs a field, so empty args make every one of them give null,
        // init included.
        for (String command : new String[]{"init", "setTestDevices", "cacheAd", "showAd", "hideAd", "isReady",
                "bannerSize", "setAppVolume", "setAppMuted", "createNativeAd", "enableTracking", "getBannerAd"}) {
            assertNull(command, call("admob", command, "{}"));
        }
        // An unknown command still counts as success, with an empty reply.
        assertEquals("{}", call("admob", "noSuchCommand", "{}"));
    }

    @Test
    public void lifecycleReachesEveryAdapterAndDestroyDestroysBanners() {
        initAdmob(false, ALL_TYPES);
        Chartboost.lifecycle.clear();
        // Steps through the lifecycle twice, with restart leading to start; Chartboost must see
        // each step and the back press in order.
        controller.pause().stop().restart().resume().pause().stop().destroy();
        controller.get().onBackPressed();
        List<String> expected = Arrays.asList("pause", "stop", "start", "resume", "pause", "stop", "destroy", "backPressed");
        assertEquals(expected, Chartboost.lifecycle);
        // Destroying the activity also destroys the banner's AdView.
        assertTrue(admob.bannerAds.get("top").getAdView().destroyed);
    }
}
