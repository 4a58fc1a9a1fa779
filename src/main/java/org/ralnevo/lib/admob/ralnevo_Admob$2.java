package org.ralnevo.lib.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

/**
 * Shared content callback for the app-open ad. On dismissal it reports the event, drops the shown
 * ad, then requests a new one.
 */
public class ralnevo_Admob$2 extends FullScreenContentCallback {

     public final ralnevo_Admob admob;
     public final String placementId;

    public ralnevo_Admob$2(ralnevo_Admob admob, String placementId) {
        this.admob = admob;
        this.placementId = placementId;
    }

    @Override
     public void onAdDismissedFullScreenContent() {
         // Any failure while building or raising the event is ignored, so the clear and reload
         // below always run.
         try {
             JSONObject v = new JSONObject();
             v.put("ad", "app_open_ad");
             v.put("ad_source", admob.appOpenAd.getResponseInfo().getMediationAdapterClassName());
             ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "interstitialDidDismissScreen", v);
         } catch (Exception es) { }
         admob.appOpenAd = null;
         // Reuses the same load callback, so the next loaded ad again lands in appOpenAd.
         AppOpenAd.load(ralnevo.getActivity(), placementId, admob.buildAdRequest(ralnevo_Admob.AD_TYPE_INTERSTITIAL).build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, admob.appOpenLoadCallback);
     }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) { }

    @Override
    public void onAdShowedFullScreenContent() { }
 }
