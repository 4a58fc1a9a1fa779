// Stand-in for the attribution service (ad attribution, not rebuilt here): keeps what it is sent, sends nothing while stopped,
// and answers purchase validation "not validated" unless a test's own call sets validPurchases.
package attribution.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class AttributionTracker {
    public static final AttributionTracker instance = new AttributionTracker();

    public boolean stopTracking;
    public boolean validPurchases;
    public String customerUserId;
    /** The events sent, by name, with their values. */
    public final Map<String, Map<String, Object>> sentEvents = new LinkedHashMap<>();
    private String key;
    private ConversionListener conversionListener;
    private ValidationListener validationListener;

    public void init(String key, ConversionListener listener, Application application) {
        this.key = key;
        this.conversionListener = listener;
    }

    /** Reports conversion data and attribution from the first launch's time, or a failure without a key. */
    public void startTracking(Application application) {
        if (stopTracking) {
            return;
        }
        if (key == null || key.isEmpty()) {
            conversionListener.onConversionDataFailure("no dev key");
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
        conversionListener.onConversionDataLoaded(data);
        conversionListener.onAppOpenAttribution(data);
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
    public String getUid(Context context) {
        SharedPreferences preferences = preferences(context);
        if (!preferences.contains("uid")) {
            preferences.edit().putString("uid", UUID.randomUUID().toString()).apply();
        }
        return preferences.getString("uid", null);
    }

    public void setValidationListener(ValidationListener listener) {
        validationListener = listener;
    }

    public void validateAndTrackInAppPurchase(Context context, String publicKey, String signature, String purchaseData,
                                              String price, String currency, Map<String, String> additionalParameters) {
        Map<String, Object> values = new HashMap<>(additionalParameters == null ? Map.of() : additionalParameters);
        values.put("purchase_data", purchaseData);
        values.put("price", price);
        values.put("currency", currency);
        trackEvent(context, "af_purchase", values);
        if (validPurchases) {
            validationListener.onValidationSuccess();
        } else {
            validationListener.onValidationFailure();
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("attribution-data", Context.MODE_PRIVATE);
    }
}
