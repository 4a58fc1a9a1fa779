/*
 * Wraps one AdMob banner so the core view system can place and show it. The constructor creates
 * the AdView and sizes it either as an anchored adaptive banner or as a smart banner. It then
 * nests the banner in a centered frame added over the activity content, registers the banner with
 * the core as a native view, and records a pixel size for getWidth and getHeight. loadAd requests
 * an ad separately, using a builder from the owning ralnevo_Admob.
 */
package org.ralnevo.lib.admob;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.ralnevo.lib.core.IRalnevoNativeViewListener;
import org.ralnevo.lib.core.Size;
import org.ralnevo.lib.core.ralnevo;

public class ralnevo_Banner_Ad_Container implements IRalnevoNativeViewListener{
    public String adUnitId;
    public String eventName;
    public int    viewId  = -1;
    public boolean adLoaded = false;
    public ralnevo_Admob owner;
    public boolean adaptive;
    public AdView adView;
    public Size size;

    public ralnevo_Banner_Ad_Container(String unitId,String eventName, boolean isadaptive, ralnevo_Admob owner) {
        this.adUnitId = unitId;
        this.eventName = eventName;
        this.owner = owner;
        this.adaptive = isadaptive;

        // The adaptive flag chooses between an anchored adaptive size, computed from the current
        // display width, and the fixed smart banner size.
        adView = new AdView(ralnevo.getActivity());
        if ( adaptive ){
            adView.setAdSize( computeAdaptiveSize() );
        }
        else {
            adView.setAdSize(AdSize.SMART_BANNER);
        }

        adView.setAdUnitId(adUnitId);
        adView.setBackgroundColor(Color.BLACK);
        adView.setBackgroundColor(Color.TRANSPARENT);
        adView.setAdListener( new ralnevo_Admob_Banner_AdListener(eventName,this,adView));

        FrameLayout layout = new FrameLayout(ralnevo.getActivity());
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layout.addView(adView,layoutParams);

        // The wrapper frame is added over the activity's existing content rather than into a
        // layout.
        ralnevo.getActivity().addContentView(layout, layoutParams);


        // Registers the ad view with the core under eventName, with this container as its
        // listener; getViewId reports the returned id.
        viewId = ralnevo.bindNativeView(adView, eventName, this);


        if( adView != null ) {
            if ( adaptive ) {
                // Called for its side effect of storing size.
                computeAdaptiveSize();
            }
            else {

                int height = AdSize.SMART_BANNER.getHeightInPixels(ralnevo.getActivity());
                int width = AdSize.SMART_BANNER.getWidthInPixels(ralnevo.getActivity());

                size = new Size(height,width);

            }
        }

    }

    @Override
    public void setFrame(float x, float y, float width, float height) {

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Coordinates are truncated to whole pixels, and LEFT|TOP gravity turns the margins into
        // offsets from the frame's top-left corner instead of the centered placement set in the
        // constructor.
        layoutParams.leftMargin = (int)x;
        layoutParams.topMargin = (int)y;
        layoutParams.gravity =  Gravity.LEFT | Gravity.TOP;

        getAdView().setLayoutParams(layoutParams);

    }

    @Override
    public void setAlpha(float alpha) {

    }
    public boolean loadAd() {
        // The owner supplies the builder for the banner ad type, so its request settings apply;
        // true is returned once the request is handed to the AdView.
        AdRequest.Builder builder = owner.buildAdRequest(ralnevo_Admob.AD_TYPE_BANNER);
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        return true;
    }

    public int getViewId() {
        return viewId;
    }

    public AdView getAdView(){
        return adView;
    }

    public final AdSize computeAdaptiveSize(){
        DisplayMetrics dm = new DisplayMetrics();
        Display d         = ralnevo.getActivity().getWindowManager().getDefaultDisplay();
        d.getMetrics(dm);
        float widthPixels = dm.widthPixels;
        float density     = dm.density;
        // The adaptive size call takes dp, so the display width is converted and truncated; for
        // example 1080 px at density 2.625 gives 411 dp.
        int widthDp       = (int)(widthPixels/density);
        AdSize ads        = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ralnevo.getActivity(),widthDp);

        // size keeps the adaptive height in pixels together with the full display width in pixels.
        size = new Size( ads.getHeightInPixels(ralnevo.getActivity()) , widthPixels  );

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ralnevo.getActivity(),widthDp);
    }



    @Override
    public void setVisibility(boolean visible) {
        if (adView != null) {
            if (visible) {
                adView.setEnabled(true);
                adView.setVisibility(View.VISIBLE);
            } else {
                adView.setEnabled(false);
                adView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public float getWidth() {

        // Both constructor branches set size, so this is valid for any constructed container.
        return size.getWidth();
    }

    @Override
    public float getHeight() {

        return size.getHeight();
    }

    @Override
    public void detach() {

    }



}
