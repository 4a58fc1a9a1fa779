/*
 * Sends JSON commands to the appsflyer plugin through call() and checks what reaches the
 * AppsFlyerLib singleton, the engine events list and the Robolectric log. The singleton lives for
 * the whole JVM, so clearTracker undoes a previous test's stop, purchase answer and sent events.
 * JUnit runs EngineTestBase's startActivity first, so this reset comes after the activity's own
 * start. Sent events are kept by name, so each test reads its event back under the name it sent.
 */
package org.ralnevo.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.ralnevo.lib.appsflyer.ralnevo_AppsFlyer;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

public class AppsFlyerTest extends EngineTestBase {
    private final AppsFlyerLib tracker = AppsFlyerLib.getInstance();

    @Before
    public void clearTracker() {
        tracker.stopTracking(false, controller.get());
        tracker.validPurchases = false;
        tracker.sentEvents.clear();
    }

    @Test
    public void conversionDataAndAttributionReachTheEngineAtStart() throws Exception {
        // The activity's start already sent these two events, conversion data first and
        // attribution second, before the test body runs.
        assertTrue(events.get(0).startsWith("appsflyer onInstallConversionDataLoaded "));
        // getString throws when install_time is absent, so a missing key fails the test before the
        // assert is reached.
        JSONObject data = new JSONObject(events.get(0).substring("appsflyer onInstallConversionDataLoaded ".length()));
        assertNotNull(data.getString("install_time"));
        assertTrue(events.get(1).startsWith("appsflyer onAppOpenAttribution "));
    }

    @Test
    public void emptyKeyOnlyLogsTheError() throws Exception {
        Activity activity = controller.get();
        // Blanks the api key in the package's manifest meta-data before a fresh plugin instance
        // runs init.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("appsflyer_api_key", "");
        // Emptied so the checks below count only what this init produces.
        events.clear();
        ShadowLog.clear();
        new ralnevo_AppsFlyer().init(activity);
        assertEquals(1, ShadowLog.getLogsForTag("appsflyer").size());
        assertEquals("init failed cant get api key", ShadowLog.getLogsForTag("appsflyer").get(0).msg);
        assertTrue(events.isEmpty());

        // Second case: a missing meta-data bundle must end in the same logged message.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = null;
        ShadowLog.clear();
        new ralnevo_AppsFlyer().init(activity);
        assertEquals("init failed cant get api key", ShadowLog.getLogsForTag("appsflyer").get(0).msg);
    }

    @Test
    public void trackEventSendsItsValues() {
        call("appsflyer", "trackEvent", "{\"event_name\":\"level_up\",\"event_values\":{\"level\":3,\"hero\":\"ann\"}}");
        Map<String, Object> expected = new HashMap<>();
        expected.put("level", 3);
        expected.put("hero", "ann");
        // Map equality uses equals on each value, so the level must arrive as Integer 3; a Long or
        // Double 3 would fail.
        assertEquals(expected, tracker.sentEvents.get("level_up"));
    }

    @Test
    public void stoppedTrackerSendsNothingAndTheStopIsRecorded() {
        call("appsflyer", "enableTracking", "{\"enable\":false}");
        call("appsflyer", "trackEvent", "{\"event_name\":\"hidden\",\"event_values\":{}}");
        assertTrue(tracker.sentEvents.isEmpty());
        // AppsFlyerLib keeps its values in attribution-data and never writes this key, so the stop
        // is recorded by other code.
        assertTrue(controller.get().getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE)
                .getBoolean("is_stop_tracking_used", false));

        call("appsflyer", "enableTracking", "{\"enable\":true}");
        call("appsflyer", "trackEvent", "{\"event_name\":\"shown\",\"event_values\":{}}");
        assertTrue(tracker.sentEvents.containsKey("shown"));
    }

    @Test
    public void customerUserIdIsSet() {
        call("appsflyer", "setCustomerUserId", "{\"id\":\"player-7\"}");
        assertEquals("player-7", tracker.customerUserId);
    }

    @Test
    public void purchaseSendsEveryFieldAndParameterAndLogsTheValidation() {
        ShadowLog.clear();
        call("appsflyer", "validateAndTrackInAppPurchase", "{\"public_key\":\"k\",\"signature\":\"s\","
                + "\"purchase_data\":\"d\",\"price\":\"0.99\",\"currency\":\"EUR\","
                + "\"additional_parameters\":{\"sku\":\"gems\",\"store\":\"play\"}}");
        Map<String, Object> sent = tracker.sentEvents.get("af_purchase");
        assertEquals("d", sent.get("purchase_data"));
        assertEquals("0.99", sent.get("price"));
        assertEquals("EUR", sent.get("currency"));
        assertEquals("gems", sent.get("sku"));
        assertEquals("play", sent.get("store"));
        // clearTracker left validPurchases false, so this first call logs the failure.
        assertEquals("[AppsFlyer] IAP validation failed", ShadowLog.getLogsForTag("cocos2d-x").get(0).msg);

        tracker.validPurchases = true;
        call("appsflyer", "validateAndTrackInAppPurchase", "{}");
        // The log was not cleared after the first call, so the success line is entry 1.
        assertEquals("[AppsFlyer] IAP validation success", ShadowLog.getLogsForTag("cocos2d-x").get(1).msg);
    }

    @Test
    public void uidIsTheSameOnEveryCall() throws Exception {
        String uid = new JSONObject(call("appsflyer", "getAppsFlyerUID", "{}")).getString("appsflyer_uid");
        assertFalse(uid.isEmpty());
        // The second reply must match the first exactly, so the UID is kept between calls and the
        // reply carries only this key.
        assertEquals("{\"appsflyer_uid\":\"" + uid + "\"}", call("appsflyer", "getAppsFlyerUID", "{}"));
    }
}
