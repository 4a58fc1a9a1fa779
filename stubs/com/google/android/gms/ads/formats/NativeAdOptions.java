// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here).
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    public static final int ADCHOICES_BOTTOM_LEFT = 3;

    public static final class Builder {
        /**
         * Ignores placement, unlike the real builder.
         */
        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
