/*
 * Checks, through engine commands and the activity controller, that the Chartboost, IronSource and
 * Vungle adapters and the test suite get what the AdMob plugin passes on to them.
 */
package org.ralnevo.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chartboost.sdk.Chartboost;
import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSource;
import com.vungle.mediation.VungleConsent;
import com.vungle.mediation.VungleInterstitialAdapter;
import com.vungle.warren.Vungle;

import org.junit.Test;
import org.ralnevo.lib.admob.ralnevo_Admob;
import org.ralnevo.lib.core.ralnevo;

public class AdaptersTest extends EngineTestBase {

    @Test
    public void consentFromEnableTrackingReachesEverySdk() {
        // With tracking off, Chartboost data must be restricted, IronSource consent withdrawn and
        // Vungle opted out; turning tracking on undoes all three.
        call("admob", "enableTracking", "{\"enable\":false}");
        assertTrue(Chartboost.dataCollectionRestricted);
        assertFalse(IronSource.consent);
        assertEquals(Vungle.Consent.OPTED_OUT, VungleConsent.consentStatus);

        call("admob", "enableTracking", "{\"enable\":true}");
        assertFalse(Chartboost.dataCollectionRestricted);
        assertTrue(IronSource.consent);
        assertEquals(Vungle.Consent.OPTED_IN, VungleConsent.consentStatus);
    }

    @Test
    public void vungleExtrasAreOnEveryRequest() {
        // A request built for interstitials carries Vungle's extras, with the single placement
        // name "interstitial" under allPlacements.
        AdRequest request = admob.buildAdRequest(ralnevo_Admob.AD_TYPE_INTERSTITIAL).build();
        assertArrayEquals(new String[]{"interstitial"},
                request.getNetworkExtrasBundle(VungleInterstitialAdapter.class).getStringArray("allPlacements"));
    }

    @Test
    public void ironSourceGetsOneLifecycleCallWhileTheFlagIsSet() {
        int resumes = IronSource.resumeCalls;
        int pauses = IronSource.pauseCalls;
        // With the flag as setup leaves it, this pause, resume and pause never reach IronSource.
        controller.pause().resume().pause();
        assertEquals(resumes, IronSource.resumeCalls);
        assertEquals(pauses, IronSource.pauseCalls);

        ralnevo.hack_IronSourceFirstRun = true;
        // Expects exactly one resume call and no pause call, so only the first call after the flag
        // is set reaches IronSource.
        controller.resume().pause();
        assertEquals(resumes + 1, IronSource.resumeCalls);
        assertEquals(pauses, IronSource.pauseCalls);
    }

    @Test
    public void runTestSuiteOpensWithTheConfiguredAppId() {
        initAdmob(false, "\"top\":{\"type\":\"banner\",\"id\":\"unit-b\"}");
        call("admob", "runTestSuite", "{}");
        // app-1 is the app id that initAdmob puts into the config.
        assertEquals("app-1", MediationTestSuite.launchedAppId);
    }
}
