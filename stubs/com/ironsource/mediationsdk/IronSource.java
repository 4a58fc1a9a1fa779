// Stand-in for the IronSource mediation SDK (an ad service, not rebuilt here): keeps what it is told.
package com.ironsource.mediationsdk;

import android.app.Activity;

public abstract class IronSource {
    public static int resumeCalls;
    public static int pauseCalls;
    public static Boolean consent;

    /**
     * Only counts calls, unlike the SDK's lifecycle handling.
     */
    public static void onResume(Activity activity) {
        resumeCalls++;
    }

    public static void onPause(Activity activity) {
        pauseCalls++;
    }

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }
}
