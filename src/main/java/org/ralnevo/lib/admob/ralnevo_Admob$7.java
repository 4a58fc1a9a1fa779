package org.ralnevo.lib.admob;

import com.google.android.gms.ads.AdSize;

import org.ralnevo.lib.core.CallWithResult;
import org.ralnevo.lib.core.ralnevo;

/**
 * Banner width in pixels, cached in bannerWidth and shared by all banner placements. Unknown
 * placements give 0.
 */
public class ralnevo_Admob$7 implements CallWithResult<Integer>{
        public final ralnevo_Admob admob;
        public final String placementId;

    public ralnevo_Admob$7(ralnevo_Admob outer, ralnevo_Admob admob, String placementId) {
        this.admob = admob;
        this.placementId = placementId;
    }

    @Override
    public Integer run() {
        if (admob.bannerAds.containsKey(placementId)) {
            if (admob.adaptiveBannerSize) {
                // A non-positive adaptive width keeps the earlier value, which is -1 until a
                // positive width is seen.
                if (admob.bannerAds.get(placementId).adView.getAdSize().getWidthInPixels(ralnevo.getActivity()) > 0) {
                    admob.bannerWidth = admob.bannerAds.get(placementId).adView.getAdSize().getWidthInPixels(ralnevo.getActivity());
                }
            } else {
                // Without adaptive sizing, the smart-banner width for the current activity is
                // used.
                admob.bannerWidth = AdSize.SMART_BANNER.getWidthInPixels(ralnevo.getActivity());
            }
            return admob.bannerWidth;
        }
        return 0;
    }
}
