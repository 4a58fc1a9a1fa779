// Stand-in for the AppsFlyer SDK (ad attribution, not rebuilt here): the stand-in sends at once, so
// it keeps no requests to clear.
package com.appsflyer.cache;

import android.content.Context;

public final class CacheManager {
    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    public void clearCache(Context context) {
    }
}
