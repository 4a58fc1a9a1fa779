/*
 * Connects the Chartboost SDK to the AdMob layer through IAdmobAdapter. It forwards consent and
 * activity lifecycle events to Chartboost, passing the core's current activity, and leaves
 * interstitials and ad requests unchanged.
 */
package org.ralnevo.lib.admob_chartboost;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.ralnevo.lib.admob.IAdmobAdapter;
import org.ralnevo.lib.core.ralnevo;

public class ralnevo_Admob_Chartboost implements IAdmobAdapter {

    @Override
    public void configureInterstitial(InterstitialAd interstitialAd) {

    }
    @Override
    public void configureAdRequest(AdRequest.Builder builder, int adType){


    }

    @Override
    public void setConsent(boolean consent) {
        // Consent is inverted: data collection is restricted when consent is false and allowed
        // when it is true.
        Chartboost.restrictDataCollection( ralnevo.getActivity(), !consent);
    }

    @Override
    public void onBackPressed() {

        // Each lifecycle hook forwards directly to the Chartboost call of the same name.
        Chartboost.onBackPressed();

    }

    @Override
    public void onDestroy() {

        Chartboost.onDestroy(ralnevo.getActivity());

    }

    @Override
    public void onPause() {

        Chartboost.onPause(ralnevo.getActivity());

    }

    @Override
    public void onResume() {

        Chartboost.onResume(ralnevo.getActivity());

    }

    @Override
    public void onStart() {

        Chartboost.onStart(ralnevo.getActivity());

    }

    @Override
    public void onStop() {
        Chartboost.onStop(ralnevo.getActivity());

    }

    public ralnevo_Admob_Chartboost() {

    }

}
