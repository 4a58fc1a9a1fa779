// Stand-in for Vungle's AdMob mediation adapter (an ad service, not rebuilt here): keeps the consent.
package com.vungle.mediation;

import com.vungle.warren.Vungle;

public final class VungleConsent {
    public static Vungle.Consent consentStatus;
    public static String consentMessageVersion;

    public static void updateConsentStatus(Vungle.Consent status, String messageVersion) {
        consentStatus = status;
        consentMessageVersion = messageVersion;
    }
}
