// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): sizes in dp, turned into pixels with the display's metrics.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    /** Full screen width; 32, 50 or 90 dp high by the screen's height. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -1);

    private final int widthDp;
    private final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** The given width, 15% of the screen's height between 50 and 90 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeightDp = (int) (metrics.heightPixels / metrics.density);
        return new AdSize(widthDp, Math.max(50, Math.min(90, screenHeightDp * 15 / 100)));
    }

    public int getWidthInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return widthDp < 0 ? metrics.widthPixels : Math.round(widthDp * metrics.density);
    }

    public int getHeightInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int height = heightDp;
        if (height < 0) {
            float screenHeightDp = metrics.heightPixels / metrics.density;
            height = screenHeightDp <= 400 ? 32 : screenHeightDp <= 720 ? 50 : 90;
        }
        return Math.round(height * metrics.density);
    }
}
