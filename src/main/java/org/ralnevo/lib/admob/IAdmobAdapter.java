/*
 * The hooks each mediation adapter gets: a chance to change every interstitial and every ad
 * request, the user's tracking consent, and each activity lifecycle step and back press.
 */
package org.ralnevo.lib.admob;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * A mediation adapter added to the AdMob plugin: it adjusts requests and interstitials, gets the
 * consent and follows the activity's lifecycle.
 */
public interface IAdmobAdapter {
    void configureInterstitial(InterstitialAd interstitialAd);

    void configureAdRequest(AdRequest.Builder builder, int adType);

    void setConsent(boolean consent);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onBackPressed();
}
