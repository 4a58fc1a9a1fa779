// Stand-in for Google's mediation test suite (an ad service, not rebuilt here): keeps the app id it was opened with.
package com.google.android.ads.mediationtestsuite;

import android.content.Context;

public final class MediationTestSuite {
    public static String launchedAppId;

    public static void launch(Context context, String appId) {
        // Opens no screen, unlike the real suite.
        launchedAppId = appId;
    }
}
