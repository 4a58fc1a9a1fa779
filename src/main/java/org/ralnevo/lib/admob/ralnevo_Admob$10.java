package org.ralnevo.lib.admob;

import android.util.Log;

import org.ralnevo.lib.core.CallWithResult;

/**
 * Runs on the UI thread for "createNativeAd". The placement must be a configured native one,
 * because the map lookup is not null-checked. A bound ad is also made visible.
 */
public class ralnevo_Admob$10 implements CallWithResult<Integer>{
     public final ralnevo_Admob admob;
     public final String placementId;

    public ralnevo_Admob$10(ralnevo_Admob admob, String placementId) {
        this.admob = admob;
        this.placementId = placementId;
    }

    @Override
    public Integer run() {
        int id = -1;
        if (ralnevo_Admob.nativeAdContainers.get(placementId).adLoaded) {
            id = admob.bindNativeAd(placementId);
            ralnevo_Admob.nativeAdContainers.get(placementId).setVisibility(true);
        } else {
            Log.w(ralnevo_Admob.TAG, "ad not loaded cant bind layout if ad not yet loaded");
        }
        return id;
    }
}
