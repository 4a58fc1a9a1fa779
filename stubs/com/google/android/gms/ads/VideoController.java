// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the ads it gives carry no video.
package com.google.android.gms.ads;

public class VideoController {
    public boolean hasVideoContent() {
        return false;
    }
}
