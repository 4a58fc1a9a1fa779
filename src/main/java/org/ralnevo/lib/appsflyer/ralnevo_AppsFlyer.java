/*
 * Plugin that connects the ralnevo core to AppsFlyer tracking. init reads the API key from the
 * app's manifest meta-data, registers the purchase validation listener and starts tracking. The
 * conversion listener built in startTracking turns each AppsFlyer callback into a ralnevo event
 * under the plugin name. callCommand is the entry point for the game side: it dispatches on a
 * command name, reads its arguments from one JSON object and writes results into a second one. The
 * lifecycle callbacks are empty, so all work happens in init and in commands.
 */
package org.ralnevo.lib.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.cache.CacheManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.core.ralnevo_plugin;

public class ralnevo_AppsFlyer implements ralnevo_plugin
{
    /**
     * Builds the conversion listener, hands it and the key to the AppsFlyer singleton's init, then
     * starts tracking on the activity's application. Any exception is logged and swallowed, so the
     * method returns true even when setup failed.
     */
    public final boolean startTracking(String key)
    {
        try
        {

            AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener()
            {
                @Override
                public void onInstallConversionDataLoaded(Map<String, String> map)
                {
                    // Each attribute is logged before the whole map is converted into the JSON
                    // payload of the event.
                    for (String attrName : map.keySet())
                        Log.d("AppsFlyer_4.9.0", new StringBuilder("attribute: ").append(attrName).append(" = ")
                                .append(map.get(attrName)).toString());

                    JSONObject jsonObj = new JSONObject(map);
                    ralnevo.raiseRalneVoEvent("appsflyer","onInstallConversionDataLoaded",jsonObj);
                }

                @Override
                public void onInstallConversionFailure(String errorMessage)
                {
                    Log.d("AppsFlyer_4.9.0", "error getting conversion data: " + errorMessage);
                    // Failures are reported as a JSON object with a single error field holding the
                    // message.
                    JSONObject jsonObject = new JSONObject();
                    try
                    {
                        jsonObject.put("error",errorMessage);
                        ralnevo.raiseRalneVoEvent("appsflyer","onInstallConversionFailure",jsonObject);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> attributionData)
                {
                    JSONObject jsonObject = new JSONObject(attributionData);
                    ralnevo.raiseRalneVoEvent("appsflyer","onAppOpenAttribution",jsonObject);
                }

                @Override
                public void onAttributionFailure(String errorMessage)
                {
                    JSONObject jsonObject = new JSONObject();
                    try
                    {
                        jsonObject.put("error",errorMessage);
                        // The event raised here is named onAppOpenAttributionFailure, not after
                        // this callback.
                        ralnevo.raiseRalneVoEvent("appsflyer","onAppOpenAttributionFailure",jsonObject);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            };

            // An exception from either call, including one from reading the activity, falls
            // through to the catch below.
            AppsFlyerLib.getInstance().init(key, conversionListener,ralnevo.getActivity().getApplication());
            AppsFlyerLib.getInstance().startTracking(ralnevo.getActivity().getApplication());
        }
        catch (Exception e)
        {
            Log.e("cocos2d-x", new StringBuilder("[ralnevo_AppsFlyer] Error while starting to track events. Error: ")
                    .append(e.getMessage()).toString());
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Returns false only when a JSON field needed by the chosen command is missing or has the
     * wrong type. Unknown names and init fall through and return true without doing anything.
     * retValues is written only by getAppsFlyerUID.
     */
    @Override
    public boolean callCommand(String name, JSONObject attributes, JSONObject retValues) {
        try
        {
            if(name.equals("init"))
            {

            }
            else if(name.equals("trackEvent"))
            {
                //parse json parameters
                String eventName = attributes.getString("event_name");
                // Both event_name and event_values are required; if either is missing, the call
                // throws and callCommand returns false.
                JSONObject params = attributes.getJSONObject("event_values");
                trackEvent(eventName, params);
                Log.d("cocos2d-x","[ralnevo_AppsFlyer] tracking event :" + eventName + " with parameters " + params );
            }
            else if(name.equals("enableTracking"))
            {
                // enable is inverted because the library takes a stop flag: enable false gives
                // stopTracking true.
                Boolean stopTracking = !attributes.getBoolean("enable");
                AppsFlyerLib tracker = AppsFlyerLib.getInstance();
                Context context = ralnevo.getActivity();
                tracker.stopTracking(stopTracking, context);
                // The AppsFlyer cache is cleared on every call, whether tracking is being turned
                // on or off.
                CacheManager.getInstance().clearCache(context);
                // is_stop_tracking_used is written to the appsflyer-data preferences only after
                // tracking has actually stopped. Turning tracking back on leaves any earlier value
                // in place.
                if(tracker.isTrackingStopped())
                {
                    SharedPreferences.Editor editor = context.getApplicationContext()
                            .getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("is_stop_tracking_used", true);
                    editor.apply();
                }
                Log.d("cocos2d-x","[ralnevo_AppsFlyer] enableTracking: stopTracking value:" + stopTracking.toString());
            }
            else if(name.equals("setCustomerUserId"))
            {
                String customerId = attributes.getString("id");
                AppsFlyerLib.getInstance().setCustomerUserId(customerId);
            }
            else if(name.equals("validateAndTrackInAppPurchase"))
            {
                // The fields start as null so that a JSON error in the inner block does not stop
                // the purchase call. The call then runs with the fields read before the failure
                // and null for the rest.
                String purchaseData = null;
                String price = null;
                String currency = null;
                String publicKey  = null;
                String signature = null;
                Map<String, String> additionalParams = new HashMap<String, String>();
                try
                {
                    publicKey = attributes.getString("public_key");
                    signature = attributes.getString("signature");
                    purchaseData = attributes.getString("purchase_data");
                    price = attributes.getString("price");
                    currency = attributes.getString("currency");
                    // additional parameters are collected and passed on with the purchase
                    if(attributes.has("additional_parameters"))
                    {
                        JSONObject additionalParamsJSON = attributes.getJSONObject("additional_parameters");
                        Iterator<String> it = additionalParamsJSON.keys();
                        while(it.hasNext())
                        {
                            String key = it.next();
                            additionalParams.put(key, additionalParamsJSON.getString(key));
                        }
                    }
                }
                catch(JSONException ex)
                {
                    ex.printStackTrace();
                }

                AppsFlyerLib.getInstance().validateAndTrackInAppPurchase(ralnevo.getActivity(),
                        publicKey,
                        signature,
                        purchaseData,
                        price,
                        currency,
                        additionalParams);
            }
            else if(name.equals("getAppsFlyerUID"))
            {
                // The UID is read through the application context of the current activity and
                // returned under appsflyer_uid.
                retValues.put("appsflyer_uid", AppsFlyerLib.getInstance().getAppsFlyerUID(ralnevo.getActivity().getApplicationContext()));
            }
        }
        catch(JSONException ex)
        {
            Log.e("cocos2d-x","[ralnevo_AppsFlyer] a JSON error has occured");
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public void onConncectionStatusChanged(boolean connectionStatus) {

    }

    @Override
    public String getName() {
        return "appsflyer";
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void init(Activity activity) {
        // The initialized guard makes repeated init calls do nothing. It is set even when the key
        // could not be read, so a failed init is not retried.
        if(!initialized)
        {
            try
            {
                // set validation listener
                AppsFlyerLib.getInstance().registerValidatorListener(activity, new ralnevo_AppsFlyerIAPValidationListener());

                PackageManager pm = activity.getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = ai.metaData;
                // A missing meta-data bundle and a missing appsflyer_api_key both become an empty
                // string. That case is logged as an error instead of starting tracking.
                String apiKey = bundle == null ? "" : bundle.getString("appsflyer_api_key", "");

                if(!apiKey.isEmpty())
                    startTracking(apiKey);
                else
                    Log.e("appsflyer", "init failed cant get api key");
            }
            catch (PackageManager.NameNotFoundException nnfe)
            {
                Log.e("appsflyer", "init failed - cant get app package name");
                nnfe.printStackTrace();
            }
        }

        initialized = true;
    }

    public boolean initialized = false;

    /**
     * Copies every key of params into a map with its raw value, then sends the event. A JSON error
     * while copying returns false before anything is sent.
     */
    public final boolean trackEvent(String name, JSONObject params)
    {
        Iterator<String> i = params.keys();

        Map<String, Object> eventValues = new HashMap<String, Object>();

        try
        {
            while(i.hasNext())
            {
                String key = i.next();
                eventValues.put(key, params.get(key));
            }
        }
        catch(JSONException je)
        {
            Log.e("cocos2d-x","[ralnevo_AppsFlyer] a JSON error has occured in trackEvent");
            je.printStackTrace();
            return false;
        }

        AppsFlyerLib.getInstance().trackEvent(ralnevo.getActivity().getApplicationContext(), name, eventValues);
        return true;
    }

    /**
     * Activity results are never consumed here; the method always returns false.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        return false;
    }
}
