/*
 * Every test builds a fresh activity, but ralnevo's static listener and flags, and the stubs'
 * static state, outlive it. So startActivity sets the statics it needs before setup(). Subclasses
 * send commands through call() and read the events list, the admob plugin and the controller.
 */
package org.ralnevo.lib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.ralnevo.lib.admob.ralnevo_Admob;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.core.ralnevoActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the activity as the host does and drives it as the engine does. */
@RunWith(RobolectricTestRunner.class)
public abstract class EngineTestBase {
    /**
     * Each entry is "sdk event data", in the order the listener received them.
     */
    protected final List<String> events = new ArrayList<>();
    protected ActivityController<ralnevoActivity> controller;
    protected ralnevo_Admob admob;

    @Before
    public void startActivity() {
        ralnevo.hack_IronSourceFirstRun = true;
        ralnevo_Admob.expirationCheckScheduled = false;
        // Installed before setup() so events sent during the activity's start are caught too.
        ralnevo.eventListener = (sdk, event, data) -> events.add(sdk + " " + event + " " + data);
        controller = Robolectric.buildActivity(ralnevoActivity.class).setup();
        admob = (ralnevo_Admob) ralnevo.getPlugin("admob");
    }

    /** A command as the engine sends it, then whatever it posted to the UI thread. */
    protected String call(String plugin, String command, String args) {
        String ret = ralnevo.callCommand(plugin, command, args);
        idle();
        return ret;
    }

    protected String initAdmob(boolean adaptive, String placements) {
        // initAdmob(false, "\"top\":{...}") sends
        // {"config":{"appid":"app-1","adaptive_banner_size":false,"placements":{"top":{...}}}}.
        return call("admob", "init", "{\"config\":{\"appid\":\"app-1\",\"adaptive_banner_size\":" + adaptive
                + ",\"placements\":{" + placements + "}}}");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
