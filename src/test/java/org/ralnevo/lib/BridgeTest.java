/*
 * Checks the bridge between engine, plugins and native views: an unknown plugin name, view calls
 * with an id nothing owns, an admob event reaching the engine listener, and a banner moved, hidden
 * and measured through ralnevoNativeViewUtilities. The banner is reached by the id that
 * getBannerAd returns. Each view change is followed by idle(), so work posted to the main looper
 * has run before the view is read.
 */
package org.ralnevo.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.ralnevo.lib.core.ralnevoNativeViewUtilities;
import org.robolectric.shadows.ShadowLog;

public class BridgeTest extends EngineTestBase {

    @Test
    public void commandToUnknownPluginGivesNull() {
        // The reply is a plain null, not an error reply.
        assertNull(call("nothing", "init", "{}"));
    }

    @Test
    public void unknownViewIdsAreLoggedAndIgnored() {
        // Cleared so the count below sees only these six calls, one log line each.
        ShadowLog.clear();
        assertArrayEquals(new float[]{0, 0}, ralnevoNativeViewUtilities.getNativeViewSizeInPixels(999), 0);
        assertEquals(0, ralnevoNativeViewUtilities.getNativeViewContentWidth(999), 0);
        assertEquals(0, ralnevoNativeViewUtilities.getNativeViewContentHeight(999), 0);
        ralnevoNativeViewUtilities.setNativeViewRect(999, 1, 2, 3, 4);
        ralnevoNativeViewUtilities.setNativeViewOpacity(999, 0.5f);
        ralnevoNativeViewUtilities.setNativeViewVisibility(999, true);
        assertEquals(6, ShadowLog.getLogsForTag("cocos2d-x").size());
    }

    @Test
    public void pluginEventReachesEngineListener() {
        initAdmob(false, "\"top\":{\"type\":\"banner\",\"id\":\"unit-b\"}");
        call("admob", "cacheAd", "{\"name\":\"top\"}");
        assertTrue(events.contains("admob adViewDidReceiveAd {\"ad\":\"top\"}"));
    }

    @Test
    public void bannerSizeAndPositionThroughUtilities() throws Exception {
        initAdmob(false, "\"top\":{\"type\":\"banner\",\"id\":\"unit-b\"}");
        int id = new JSONObject(call("admob", "getBannerAd", "{\"name\":\"top\"}")).getInt("id");
        // The stub's only fixed size is SMART_BANNER: full screen width, and 50 dp high on a
        // screen over 400 and up to 720 dp tall. So 320 by 50 holds for a 320 px wide screen of
        // that height at density 1.
        assertEquals(320, ralnevoNativeViewUtilities.getNativeViewContentWidth(id), 0);
        assertEquals(50, ralnevoNativeViewUtilities.getNativeViewContentHeight(id), 0);

        ralnevoNativeViewUtilities.setNativeViewRect(id, 10, 20, 320, 50);
        ralnevoNativeViewUtilities.setNativeViewVisibility(id, false);
        idle();
        View banner = admob.bannerAds.get("top").getAdView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // The rect's x and y become the banner's left and top margins in its FrameLayout
        // parameters.
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        // Hidden means GONE, not INVISIBLE.
        assertEquals(View.GONE, banner.getVisibility());

        ralnevoNativeViewUtilities.setNativeViewVisibility(id, true);
        idle();
        assertArrayEquals(new float[]{320, 50}, ralnevoNativeViewUtilities.getNativeViewSizeInPixels(id), 0);
    }
}
