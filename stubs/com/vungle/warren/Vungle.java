// Stand-in for the Vungle SDK (an ad service, not rebuilt here).
package com.vungle.warren;

public final class Vungle {
    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }
}
