package org.ralnevo.lib.admob;

/**
 * Opens the test suite with the configured app id, which is null until init has read it.
 */
public class ralnevo_Admob$11 implements Runnable {
    public final ralnevo_Admob outer;
    public final ralnevo_Admob admob;

    public ralnevo_Admob$11(ralnevo_Admob outer, ralnevo_Admob admob) {
        this.outer = outer;
        this.admob = admob;
    }

    @Override
    public void run() {
        admob.openTestSuite(outer.appId);
    }
}
