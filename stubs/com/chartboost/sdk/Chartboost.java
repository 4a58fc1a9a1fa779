// Stand-in for the Chartboost SDK (an ad service, not rebuilt here): keeps what it is told.
package com.chartboost.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Chartboost {
    public static boolean dataCollectionRestricted;
    /** The lifecycle calls received, in order. */
    public static final List<String> lifecycle = new ArrayList<>();

    public static void restrictDataCollection(Context context, boolean restrict) {
        dataCollectionRestricted = restrict;
    }

    public static boolean onBackPressed() {
        lifecycle.add("backPressed");
        // Always false in this stub, unlike Chartboost, which returns true when the back press
        // closed an ad it was showing.
        return false;
    }

    public static void onStart(Context context) {
        lifecycle.add("start");
    }

    public static void onResume(Context context) {
        lifecycle.add("resume");
    }

    public static void onPause(Context context) {
        lifecycle.add("pause");
    }

    public static void onStop(Context context) {
        lifecycle.add("stop");
    }

    public static void onDestroy(Context context) {
        lifecycle.add("destroy");
    }
}
