/*
 * The contract each plugin keeps with ralnevo: a unique name for lookup, an init with the
 * activity, JSON commands whose boolean decides success, and the lifecycle, back-press and
 * activity-result calls.
 */
package org.ralnevo.lib.core;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * A plugin that the engine calls by name through ralnevo.
 */
public interface ralnevo_plugin {
    String getName();

    void init(Activity activity);

    boolean callCommand(String command, JSONObject args, JSONObject ret);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    boolean onBackPressed();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onConncectionStatusChanged(boolean connected);
}
