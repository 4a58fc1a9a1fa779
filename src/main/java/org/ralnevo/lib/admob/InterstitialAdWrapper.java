/*
 * Ties one interstitial ad unit to the placements that use it, so that several placements can
 * share one loaded ad and one listener.
 */
package org.ralnevo.lib.admob;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.ralnevo.lib.core.ralnevo;

/**
 * One interstitial ad unit and the placements that share it.
 */
public class InterstitialAdWrapper {
    public final String adUnitId;
    public final InterstitialAd interstitialAd;
    public final ralnevo_Admob_Interstitial_AdListener listener;
    public final List<String> placements = new ArrayList<>();

    public InterstitialAdWrapper(String adUnitId, String placement) {
        this.adUnitId = adUnitId;
        placements.add(placement);
        // The listener starts out named after the first placement; placements added later with
        // addPlacement do not change that name.
        listener = new ralnevo_Admob_Interstitial_AdListener(placement);
        // Built on the activity stored by ralnevo.setActivity, so that call has to come first.
        interstitialAd = new InterstitialAd(ralnevo.getActivity());
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(listener);
    }

    public void addPlacement(String placement) {
        placements.add(placement);
    }

    public boolean hasPlacement(String placement) {
        // addPlacement keeps duplicates, and this is a plain linear search over the list.
        return placements.contains(placement);
    }
}
