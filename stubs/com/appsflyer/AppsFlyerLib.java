// Stand-in for the AppsFlyer SDK (ad attribution, not rebuilt here): keeps what it is sent, sends nothing while stopped,
// and answers purchase validation "not validated" unless a test's own call sets validPurchases.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private boolean stopTracking;
    public boolean validPurchases;
    public String customerUserId;
    /** The events sent, by name, with their values. */
    public final Map<String, Map<String, Object>> sentEvents = new LinkedHashMap<>();
    private String key;
    private AppsFlyerConversionListener conversionListener;
    private AppsFlyerInAppPurchaseValidatorListener validationListener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void init(String key, AppsFlyerConversionListener listener, Context context) {
        this.key = key;
        this.conversionListener = listener;
    }

    /** Reports conversion data and attribution from the first launch's time, or a failure without a key. */
    public void startTracking(Application application) {
        if (stopTracking) {
            return;
        }
        if (key == null || key.isEmpty()) {
            conversionListener.onInstallConversionFailure("no dev key");
            conversionListener.onAttributionFailure("no dev key");
            return;
        }
        SharedPreferences preferences = preferences(application);
        boolean firstLaunch = !preferences.contains("install_time");
        if (firstLaunch) {
            preferences.edit().putLong("install_time", System.currentTimeMillis()).apply();
        }
        Map<String, String> data = new HashMap<>();
        data.put("af_status", "Organic");
        data.put("is_first_launch", String.valueOf(firstLaunch));
        data.put("install_time", String.valueOf(preferences.getLong("install_time", 0)));
        // In this stub the listener is called at once, on the caller's thread; the SDK reports
        // conversion data only after a round trip to its servers.
        conversionListener.onInstallConversionDataLoaded(data);
        conversionListener.onAppOpenAttribution(data);
    }

    public void stopTracking(boolean stopTracking, Context context) {
        this.stopTracking = stopTracking;
    }

    public boolean isTrackingStopped() {
        return stopTracking;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void trackEvent(Context context, String name, Map<String, Object> values) {
        if (!stopTracking) {
            sentEvents.put(name, values);
        }
    }

    /** Made once, then kept in the app's preferences. */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences preferences = preferences(context);
        if (!preferences.contains("uid")) {
            preferences.edit().putString("uid", UUID.randomUUID().toString()).apply();
        }
        return preferences.getString("uid", null);
    }

    public void registerValidatorListener(Context context, AppsFlyerInAppPurchaseValidatorListener listener) {
        validationListener = listener;
    }

    /**
     * publicKey and signature are ignored here and validPurchases alone picks the answer, where
     * the SDK checks the purchase with its servers.
     */
    public void validateAndTrackInAppPurchase(Context context, String publicKey, String signature, String purchaseData,
                                              String price, String currency, Map<String, String> additionalParameters) {
        Map<String, Object> values = new HashMap<>(additionalParameters == null ? Map.of() : additionalParameters);
        values.put("purchase_data", purchaseData);
        values.put("price", price);
        values.put("currency", currency);
        trackEvent(context, "af_purchase", values);
        if (validPurchases) {
            validationListener.onValidateInApp();
        } else {
            validationListener.onValidateInAppFailure("purchase not validated");
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("attribution-data", Context.MODE_PRIVATE);
    }
}
