// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the view that holds a native ad's asset views; a click on its call to action reaches the ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView;
    private View callToActionView;
    private View iconView;
    private View bodyView;
    private MediaView mediaView;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    /**
     * Only a call-to-action view set before this call gets a listener; the SDK also tracks other
     * asset clicks and impressions.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        if (callToActionView != null) {
            callToActionView.setOnClickListener(view -> ad.performClick());
        }
    }
}
