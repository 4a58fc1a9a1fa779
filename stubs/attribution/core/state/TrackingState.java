// Stand-in for the attribution service (ad attribution, not rebuilt here): mirrors the tracker's stop flag.
package attribution.core.state;

import android.content.Context;

import attribution.core.AttributionTracker;

public final class TrackingState {
    public static final TrackingState instance = new TrackingState();

    public boolean stopped;

    public void update(Context context) {
        stopped = AttributionTracker.instance.stopTracking;
    }
}
