/*
 * Implements the test-suite hook by launching Google's mediation test suite over the current
 * activity with the given app id.
 */
package org.ralnevo.lib.admob_testsuite;

import com.google.android.ads.mediationtestsuite.MediationTestSuite;

import org.ralnevo.lib.admob.IAdmobTestSuite;
import org.ralnevo.lib.core.ralnevo;

/**
 * Opens Google's mediation test suite for the configured app id.
 */
public class ralnevo_Admob_TestSuite implements IAdmobTestSuite {

    @Override
    public void open(String appId) {
        MediationTestSuite.launch(ralnevo.getActivity(), appId);
    }
}
