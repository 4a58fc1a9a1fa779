package org.ralnevo.lib.admob;

import com.google.android.gms.ads.AdSize;

import org.ralnevo.lib.core.CallWithResult;
import org.ralnevo.lib.core.ralnevo;

/**
 * Banner height in pixels, cached in bannerHeight and shared by all banner placements. Unknown
 * placements give 0.
 */
public class ralnevo_Admob$8 implements CallWithResult<Integer>{
        public final ralnevo_Admob admob;
        public final String placementId;

    public ralnevo_Admob$8(ralnevo_Admob outer, ralnevo_Admob admob, String placementId) {
        this.admob = admob;
        this.placementId = placementId;
    }

    @Override
    public Integer run() {
        if (admob.bannerAds.containsKey(placementId)) {
            if (admob.adaptiveBannerSize) {
                // A non-positive adaptive height keeps the earlier value, which is -1 until a
                // positive height is seen.
                if (admob.bannerAds.get(placementId).adView.getAdSize().getHeightInPixels(ralnevo.getActivity()) > 0) {
                    admob.bannerHeight = admob.bannerAds.get(placementId).adView.getAdSize().getHeightInPixels(ralnevo.getActivity());
                }
            } else {
                // Without adaptive sizing, the smart-banner height for the current activity is
                // used.
                admob.bannerHeight = AdSize.SMART_BANNER.getHeightInPixels(ralnevo.getActivity());
            }
            return admob.bannerHeight;
        }
        return 0;
    }
}
