/*
 * Loads an AdMob unified native ad and shows it at a frame set by the core view system. The
 * constructor builds an AdLoader; its load callback stores the ad and, when a reload is pending,
 * fills the view at once. setFrame derives a layout variant from the first non-zero size and
 * inflates the matching layout once an ad is present. It then positions the view in pixels and
 * attaches it to the activity. Attachment waits until an ad has loaded, so later setFrame calls
 * retry it. reload hides and destroys the current ad and requests a new one, which the callback
 * fills into the same view.
 */
package org.ralnevo.lib.admob;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.ralnevo.lib.core.IRalnevoNativeViewListener;
import org.ralnevo.lib.core.ralnevo;

public class ralnevo_Native_Ad_Container implements IRalnevoNativeViewListener {
    public String placement;
    /**
     * Wall-clock time in milliseconds of the most recent successful load.
     */
    public long loadTime;
    public AdLoader adLoader;
    public UnifiedNativeAdView adView;
    public UnifiedNativeAd nativeAd;
    public String adUnitId;
    public int layoutVariant; // 1 banner, 2 rect, 3 small rect, 4 interstitial
    public int widthDp; // requested size in dp
    public int heightDp;
    public int widthPx; // requested size in px
    public int heightPx;
    public FrameLayout.LayoutParams layoutParams;
    /**
     * True once inflateAdView has bound an ad into adView; setFrame checks it so inflation happens
     * only once.
     */
    public boolean inflated;
    public boolean attached; // attached to the activity, unaffected by visibility
    /**
     * Set by the load callback and cleared by reload; addToActivity refuses to attach while it is
     * false.
     */
    public boolean adLoaded;
    public boolean pendingRefresh; // inflate as soon as the next ad has been loaded
    public int adFormat = 0;

    public ralnevo_Native_Ad_Container(String unitId,String placement){

        this.placement = placement;
        this.adUnitId = unitId;
        AdLoader.Builder builder = new AdLoader.Builder(ralnevo.getActivity(), adUnitId );
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                        // Runs on every successful load, including loads started by reload.
                        nativeAd = unifiedNativeAd;
                        adLoaded = true;
                        loadTime = System.currentTimeMillis();
                        // Inflation happens here only after reload; on a first load, setFrame
                        // inflates the view, because setFrame is where the layout variant is
                        // chosen.
                        if ( pendingRefresh) {
                            inflateAdView();
                            pendingRefresh = false;
                        }
                    }

                }
        ).withAdListener(new ralnevo_Admob_Native_AdListener(placement,this)).
                withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_LEFT).build())
                .build();

        inflated = false;
        attached = false;
        pendingRefresh = false;
    }

    @Override
    public void setFrame(float x, float y, float width, float height){

        // Pixel size is taken on every call, but the dp size, and so the layout variant, is set
        // only while it is still zero. The first frame with a non-zero size therefore fixes the
        // layout.
        widthPx = (int)width;
        heightPx = (int)height;
        boolean newSize = false;
        if(this.heightDp == 0){
            heightDp = (int)toDp(height);
            newSize = true;
        }
        if(this.widthDp == 0){
            widthDp = (int)toDp(width);
            newSize = true;
        }
        if(newSize){
            // choose the layout from the aspect ratio and the size in dp
            float ratio = (float) widthDp / heightDp;
            // For example, 320x50 dp gives a ratio of 6.4, so variant 1. 300x250 gives 1.2, so
            // variant 2. 200x300 gives variant 4, which needs width > 150 and height > 250. A
            // ratio of exactly 4.0 also ends in variant 1. A zero height gives an infinite or NaN
            // ratio, and both of those reach variant 1 too. A ratio below 0.25 gives variant 3.
            if (ratio > 4.0f) {
                layoutVariant = 1;
            } else if (!(ratio < 0.25f)) {
                if (ratio < 4.0f && ratio >= 0.25f) {
                    if (widthDp > 150 && heightDp > 250) {
                        layoutVariant = 4;
                    } else if (widthDp > 130 && heightDp > 130) {
                        layoutVariant = 2;
                    } else {
                        layoutVariant = 3;
                    }
                } else {
                    layoutVariant = 1;
                }
            } else {
                layoutVariant = 3;
            }
        }


        if(!inflated && nativeAd != null){ //yes yes if nativeAd is null it WILL be null always until is actually gets loaded => it is being loaded in an async way
            inflateAdView();
        }
        if(layoutParams == null){//this time still not attached
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.leftMargin = (int)x;
        layoutParams.topMargin = (int)y;
        layoutParams.gravity =  Gravity.LEFT | Gravity.TOP;
        // Explicit pixel width and height replace WRAP_CONTENT so the view is sized to exactly the
        // requested frame.
        layoutParams.width = widthPx;
        layoutParams.height = heightPx;
        View view = getView();
        // Before the first ad is inflated there is no view; the params are kept and addToActivity
        // uses them when it attaches.
        if(view != null) {
            view.setLayoutParams(layoutParams);
        }

        if(!attached){
            addToActivity(); //attach to the activity
        }
    }
    /**
     * Converts pixels to dp using densityDpi over the 160 dpi baseline; for example, at 480 dpi
     * the factor is 3, so 960 px become 320 dp.
     */
    public final float toDp(float px){ int density = ralnevo.getActivity().getApplicationContext().getResources().getDisplayMetrics().densityDpi;
        float deviceDensityConst = (float) density/ DisplayMetrics.DENSITY_DEFAULT;
        return px/deviceDensityConst;}
    @Override
    public void detach() {

        View view = getView();
        if(view != null) {
            // The removal is posted to the UI thread, so attached becomes false only once it runs,
            // and only if the view had a parent.
            ralnevo.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (view.getParent() != null) { //if it has some parent (so it is attached) detach it
                        ((ViewGroup) view.getParent()).removeView(view);
                        attached = false;
                    }
                }
            });
        }
    }

    public void addToActivity(){

        if(!adLoaded){
            return; //cant add not loaded ad - problems
        }
        // With an ad loaded but no view yet, nothing is added and attached stays false, so the
        // next setFrame tries again.
        if(adView != null) {
            // Uses the same layoutParams object that setFrame keeps updating.
            ralnevo.getActivity().addContentView(adView, layoutParams);
            attached = true;
        }


    }

    @Override
    public void setVisibility(boolean visible){

        View view = getView();
        if(view != null) {
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the view from layout as well as from drawing; attached is left
                // unchanged.
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setAlpha(float alpha) {

        View view = getView();
        if(view != null) {
            view.setAlpha(alpha);
        }

    }

    @Override
    public float getWidth() {
        return 0;
    }

    @Override
    public float getHeight() {
        return 0;
    }


    public void destroyAd(){
        // An ad with video content has its media view cleared and the ad bound again before it is
        // destroyed.
        if(nativeAd != null && nativeAd.getVideoController().hasVideoContent()){
            adView.setMediaView(null);
            adView.setNativeAd(nativeAd);
        }
        nativeAd.destroy();
    }

    /**
     * Callers must null-check, since there is no view until inflateAdView has first run.
     */
    public final View getView() {

        View view = null;
        if (adView != null) {
            view = adView;
        } else {
            Log.w("admob","no valid view returned");
        }
        return view;
    }

    // inflates the layout chosen by layoutVariant and fills it with the loaded ad
    public final void inflateAdView(){

        if(nativeAd == null){
            Log.e("cocos2d-x","[ralnevo_Admob] the ad view had not been created or failed to create");
            return;
        }

        LayoutInflater inflater = (LayoutInflater) ralnevo.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated only once; after reload, the existing view and its variant are
        // reused with the new ad.
        if(adView == null) {
            switch (layoutVariant) {
                case 1:
                    adView = (UnifiedNativeAdView) inflater.inflate(R.layout.native_unified_banner, null);
                    break;
                case 2:
                    adView = (UnifiedNativeAdView) inflater.inflate(R.layout.native_unified_rect, null);
                    break;
                case 3:
                    adView = (UnifiedNativeAdView) inflater.inflate(R.layout.native_unified_small_rect, null);
                    break;
                case 4:
                    adView = (UnifiedNativeAdView) inflater.inflate(R.layout.native_unified_interstitial, null);
                    break;

            }
        } else{
            Log.w("admob","unifiedNativeAdView already inflated, not inflating again" );
        }


        // Every layout variant must contain title and appinstall_call_to_action views, because
        // these are looked up and cast to TextView for all variants.
        adView.setHeadlineView(adView.findViewById(R.id.title));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // The rect layout, variant 2, gets no icon; body text is bound only for banner and
        // interstitial layouts, and a media view only for rect and interstitial layouts.
        if(layoutVariant != 2) {
            adView.setIconView(adView.findViewById(R.id.icon));
            if (nativeAd.getIcon() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            }
        }

        if(layoutVariant == 1 || layoutVariant == 4) {
            adView.setBodyView(adView.findViewById(R.id.msg));
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if(layoutVariant == 2 || layoutVariant == 4) {
            MediaView mediaView = adView.findViewById(R.id.mediaView);
            adView.setMediaView(mediaView);
        }

        // The ad is bound only after every asset view for this variant has been registered on
        // adView.
        adView.setNativeAd(nativeAd);

        // Makes the view visible again after reload hid it with GONE.
        adView.setVisibility(View.VISIBLE);

        inflated = true;

    }

    public void reload(){

        View view = getView();
        // Reload does nothing until a view exists, that is, until an ad has been inflated once.
        if(view != null) {

            // The flags are set before the request so the load callback inflates the new ad; until
            // then, a false adLoaded keeps addToActivity from attaching.
            adLoaded = false;
            pendingRefresh = true; // the next loaded ad gets inflated in the load callback
            // The view stays hidden from here until inflateAdView makes it visible for the new ad.
            view.setVisibility(View.GONE);
            destroyAd();
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest request = builder.build();
            adLoader.loadAd(request);
        }
    }
}
