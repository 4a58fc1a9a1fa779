/*
 * The Android activity that starts the bridge. It stores itself as the current activity, builds
 * the AdMob plugin with its Chartboost, Supersonic and Vungle adapters and the test suite,
 * registers that plugin together with AppsFlyer, and then forwards each lifecycle step to ralnevo.
 */
package org.ralnevo.lib.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.ralnevo.lib.admob.ralnevo_Admob;
import org.ralnevo.lib.admob_chartboost.ralnevo_Admob_Chartboost;
import org.ralnevo.lib.admob_supersonic.ralnevo_Admob_Supersonic;
import org.ralnevo.lib.admob_testsuite.ralnevo_Admob_TestSuite;
import org.ralnevo.lib.admob_vungle.ralnevo_Admob_Vungle;
import org.ralnevo.lib.appsflyer.ralnevo_AppsFlyer;

/**
 * The start: creates and registers the plugins, then passes the activity's lifecycle to them.
 */
public class ralnevoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first, so anything that reads ralnevo.getActivity while the plugins are set up gets
        // this activity.
        ralnevo.setActivity(this);

        ralnevo_Admob admob = new ralnevo_Admob();
        admob.addAdapter(new ralnevo_Admob_Chartboost());
        admob.addAdapter(new ralnevo_Admob_Supersonic());
        admob.addAdapter(new ralnevo_Admob_Vungle());
        // A static field on ralnevo_Admob, so every instance shares it.
        ralnevo_Admob.testSuite = new ralnevo_Admob_TestSuite();

        ralnevo_plugin[] plugins = {admob, new ralnevo_AppsFlyer()};
        for (ralnevo_plugin plugin : plugins) {
            // Registered before init, so the plugin can already be found by name while it
            // initialises.
            ralnevo.registerPlugin(plugin);
            plugin.init(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ralnevo.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ralnevo.onResume();
    }

    @Override
    protected void onPause() {
        // On the way down the plugins go before super, the reverse of start and resume, so they
        // pause while the activity is still resumed.
        ralnevo.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        ralnevo.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ralnevo.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when no plugin consumed the press.
        if (!ralnevo.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The plugins' handled result is ignored here, since super has already run.
        ralnevo.onActivityResult(requestCode, resultCode, data);
    }
}
