/*
 * Adapter that plugs IronSource into the AdMob adapter interface. Most callbacks do nothing.
 * Resume and pause are forwarded to IronSource only while a shared flag on ralnevo is set, and
 * consent is passed straight through.
 */
package org.ralnevo.lib.admob_supersonic;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;

import org.ralnevo.lib.admob.IAdmobAdapter;
import org.ralnevo.lib.core.ralnevo;

public class ralnevo_Admob_Supersonic implements IAdmobAdapter
{
    @Override
    public void onStart()
    {
    }

    @Override
    public void onStop()
    {
    }

    @Override
    public void onResume()
    {
        // Whichever of onResume or onPause runs first with the flag set also clears it, so later
        // resumes and pauses no longer reach IronSource.
        if(ralnevo.hack_IronSourceFirstRun)
        {
            IronSource.onResume(ralnevo.getActivity());
            ralnevo.hack_IronSourceFirstRun = false;
        }
    }

    @Override
    public void onPause()
    {
        if(ralnevo.hack_IronSourceFirstRun)
        {
            IronSource.onPause(ralnevo.getActivity());
            ralnevo.hack_IronSourceFirstRun = false;
        }
    }

    @Override
    public void configureInterstitial(InterstitialAd ad)
    {
    }

    @Override
    public void onBackPressed()
    {
    }

    @Override
    public void onDestroy()
    {
    }

    @Override
    public void setConsent(boolean p_active)
    {
        IronSource.setConsent(p_active);
    }

    @Override
    public void configureAdRequest(AdRequest.Builder builder, int adType) {
    }
}
