/*
 * Holds the static state that every plugin shares: the current activity, the registered plugins
 * keyed by name, the engine's event listener and a table of bound native views. The activity
 * stores itself and registers its plugins first. After that, engine commands arrive as JSON text
 * through callCommand and go to the named plugin, and each lifecycle call is passed to every
 * registered plugin in turn.
 */
package org.ralnevo.lib.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge between the engine and the plugins: commands come in by plugin name, events go out
 * to the engine's listener, and native views are kept under the ids the engine places them by.
 */
public class ralnevo {

    /** The engine's side of the event path. */
    public interface EventListener {
        void onEvent(String sdk, String event, String data);
    }

    /**
     * Null until the engine sets it; until then raiseRalneVoEvent drops every event.
     */
    public static EventListener eventListener;

    /**
     * Public, so that code and tests can set it; AdaptersTest sets it back to true and expects
     * exactly one more IronSource resume call.
     */
    public static boolean hack_IronSourceFirstRun = true;

    /**
     * A concurrent map, so it can be read and written from more than one thread.
     */
    public static final Map<Integer, ralnevoNativeView> nativeViewMap = new ConcurrentHashMap<>();
    /**
     * Starts at 1 and only grows, so every bind gets a new id and no id below 1 is ever handed
     * out.
     */
    private static final AtomicInteger nextViewId = new AtomicInteger(1);

    private static final Map<String, ralnevo_plugin> plugins = new ConcurrentHashMap<>();
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity newActivity) {
        activity = newActivity;
    }

    public static void registerPlugin(ralnevo_plugin plugin) {
        // A second plugin with the same name replaces the first one.
        plugins.put(plugin.getName(), plugin);
    }

    public static ralnevo_plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public static int bindNativeView(View view, String name, IRalnevoNativeViewListener container) {
        // Atomic, so two binds that happen at once still get different ids.
        int id = nextViewId.getAndIncrement();
        nativeViewMap.put(id, new ralnevoNativeView(view, container));
        Log.d("ralnevo", "bound native view " + name + " as " + id);
        return id;
    }

    public static void raiseRalneVoEvent(String sdk, String event, JSONObject data) {
        if (eventListener != null) {
            // data must not be null, since toString is called on it.
            eventListener.onEvent(sdk, event, data.toString());
        }
    }

    /**
     * The engine's command entry point. Gives the plugin's return values as JSON text, or null
     * when the plugin is unknown, the args are not JSON or the command fails.
     */
    public static String callCommand(String pluginName, String command, String args) {
        ralnevo_plugin plugin = plugins.get(pluginName);
        if (plugin == null) {
            Log.e("ralnevo", "unknown plugin " + pluginName);
            return null;
        }
        try {
            JSONObject ret = new JSONObject();
            // The plugin fills ret: a true return gives ret's text and a false return gives null.
            // In the tests, an unknown admob command gives "{}" and a missing field gives null.
            return plugin.callCommand(command, new JSONObject(args), ret) ? ret.toString() : null;
        } catch (JSONException e) {
            Log.e("ralnevo", "bad args for " + pluginName + " " + command + ": " + e.getMessage());
            return null;
        }
    }

    public static void onStart() {
        for (ralnevo_plugin plugin : plugins.values()) {
            plugin.onStart();
        }
    }

    public static void onResume() {
        for (ralnevo_plugin plugin : plugins.values()) {
            plugin.onResume();
        }
    }

    public static void onPause() {
        for (ralnevo_plugin plugin : plugins.values()) {
            plugin.onPause();
        }
    }

    public static void onStop() {
        for (ralnevo_plugin plugin : plugins.values()) {
            plugin.onStop();
        }
    }

    public static void onDestroy() {
        for (ralnevo_plugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
    }

    /** True when a plugin consumed the press. */
    public static boolean onBackPressed() {
        // Every plugin is asked, even after one has consumed the press, because |= does not
        // short-circuit.
        boolean consumed = false;
        for (ralnevo_plugin plugin : plugins.values()) {
            consumed |= plugin.onBackPressed();
        }
        return consumed;
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The same non-short-circuit rule holds here, so every plugin sees every result.
        boolean handled = false;
        for (ralnevo_plugin plugin : plugins.values()) {
            handled |= plugin.onActivityResult(requestCode, resultCode, data);
        }
        return handled;
    }
}
