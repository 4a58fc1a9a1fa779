// Stand-in for Vungle's AdMob mediation adapter (an ad service, not rebuilt here): the class that keys its extras.
package com.vungle.mediation;

public final class VungleInterstitialAdapter {
}
