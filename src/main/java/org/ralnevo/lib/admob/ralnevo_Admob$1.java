package org.ralnevo.lib.admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Keeps the loaded app-open ad for showAd and isReady. On a failed load appOpenAd stays null, so
 * isReady reports false.
 */
public class ralnevo_Admob$1 extends AppOpenAd.AppOpenAdLoadCallback {
     public final ralnevo_Admob admob;

    public ralnevo_Admob$1(ralnevo_Admob admob) {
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
