// Stand-in for Vungle's AdMob mediation adapter (an ad service, not rebuilt here): the placements as a bundle.
package com.vungle.mediation;

import android.os.Bundle;

public final class VungleExtrasBuilder {
    private final String[] placements;

    public VungleExtrasBuilder(String[] placements) {
        this.placements = placements;
    }

    public Bundle build() {
        Bundle bundle = new Bundle();
        bundle.putStringArray("allPlacements", placements);
        return bundle;
    }
}
