/*
 * Adapter that adds Vungle settings to AdMob requests. onStart fills the list of ad types, and
 * configureAdRequest attaches that list to each request as a Vungle extras bundle. setConsent maps
 * a boolean to Vungle's opted-in or opted-out status.
 */
package org.ralnevo.lib.admob_vungle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.vungle.mediation.VungleConsent;
import com.vungle.mediation.VungleExtrasBuilder;
import com.vungle.mediation.VungleInterstitialAdapter;
import com.vungle.warren.Vungle;

import org.ralnevo.lib.admob.IAdmobAdapter;

public class ralnevo_Admob_Vungle implements IAdmobAdapter {

    /**
     * Stays null until onStart runs, so a request configured before then passes null to the extras
     * builder.
     */
    public String[] adTypes = null;

    @Override
    public void configureInterstitial(InterstitialAd ad) {

    }

    @Override
    public void onStart() {
        adTypes = new String[]{"interstitial"};
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setConsent(boolean p_active) {
        if(p_active)
            VungleConsent.updateConsentStatus(Vungle.Consent.OPTED_IN, "");
        else
            VungleConsent.updateConsentStatus(Vungle.Consent.OPTED_OUT, "");
    }

    @Override
    public void configureAdRequest(AdRequest.Builder builder, int adType) {
        // The same extras are added whatever adType is given.
        builder.addNetworkExtrasBundle(VungleInterstitialAdapter.class,
                new VungleExtrasBuilder(adTypes)
                        .build());
    }
}
