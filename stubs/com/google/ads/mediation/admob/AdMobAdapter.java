// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the adapter class that keys AdMob's own request extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
