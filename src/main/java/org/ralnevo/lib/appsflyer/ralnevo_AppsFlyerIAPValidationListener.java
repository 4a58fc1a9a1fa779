package org.ralnevo.lib.appsflyer;

import android.util.Log;

/**
 * Only logs the outcome of purchase validation.
 */
public class ralnevo_AppsFlyerIAPValidationListener implements attribution.core.ValidationListener {

    public void onValidationSuccess()
    {
        Log.d("cocos2d-x", "[AppsFlyer] IAP validation success");
    }

    public void onValidationFailure()
    {
        Log.d("cocos2d-x", "[AppsFlyer] IAP validation failed");
    }
}
