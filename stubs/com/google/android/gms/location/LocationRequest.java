// Stands in for Play services' LocationRequest, with the hidden constructor the app calls.
package com.google.android.gms.location;

import android.os.WorkSource;

public final class LocationRequest {
    public int f;
    public long g;
    public long h;
    public long n;

    /**
     * Keeps only priority, interval, fastest interval and minimum update interval; the other
     * arguments are dropped, whereas the real LocationRequest stores them all.
     */
    public LocationRequest(int priority, long interval, long fastestInterval, long maxUpdateDelay,
            long expireAt, long duration, int maxUpdates, float minDistance, boolean waitForAccurate,
            long minUpdateInterval, int granularity, int throttle, String moduleId, boolean bypass,
            WorkSource workSource, Object clientIdentity) {
        this.f = priority;
        this.g = interval;
        this.h = fastestInterval;
        this.n = minUpdateInterval;
    }
}
