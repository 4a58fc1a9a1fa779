/*
 * Receives AppsFlyer in-app purchase validation results and only logs them; the failure message
 * passed in is left out of the log.
 */
package org.ralnevo.lib.appsflyer;

import android.util.Log;

import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;

public class ralnevo_AppsFlyerIAPValidationListener implements AppsFlyerInAppPurchaseValidatorListener {

    public void onValidateInApp()
    {
        Log.d("cocos2d-x", "[AppsFlyer] IAP validation success");
    }

    public void onValidateInAppFailure(String error)
    {
        Log.d("cocos2d-x", "[AppsFlyer] IAP validation failed");
    }
}
