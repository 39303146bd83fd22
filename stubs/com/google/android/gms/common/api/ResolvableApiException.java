// Stands in for Play services' ResolvableApiException: its resolution settles the failure.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

/**
 * The real one extends ApiException and is built from a Status.
 */
public final class ResolvableApiException extends Exception {
    private final PendingIntent resolution;

    public ResolvableApiException(PendingIntent resolution) {
        super("6: RESOLUTION_REQUIRED");
        this.resolution = resolution;
    }

    public PendingIntent getResolution() {
        return resolution;
    }
}
