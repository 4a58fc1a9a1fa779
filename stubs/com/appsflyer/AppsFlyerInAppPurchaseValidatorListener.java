// Stand-in for the AppsFlyer SDK (ad attribution, not rebuilt here).
package com.appsflyer;

public interface AppsFlyerInAppPurchaseValidatorListener {
    void onValidateInApp();

    void onValidateInAppFailure(String error);
}
