// Stands in for Play services' remote location call; kind 7 checks the location settings on this device.
package com.google.android.gms.internal.ads;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;

import location.SettingsCheckRequest;
import tasks.PendingTask;

public final class ft {
    public final int kind;
    public final Object request;

    public ft(int kind, Object request) {
        this.kind = kind;
        this.request = request;
    }

    public void run(Context context, PendingTask task) {
        if (kind != 7) {
            task.complete(null, new UnsupportedOperationException("remote call " + kind));
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        for (LocationRequest r : ((SettingsCheckRequest) request).requests) {
            // high accuracy (100) needs GPS; the other priorities need GPS or network
            if (r.f == 100 ? !gps : !gps && !network) {
                // This resolution opens the system location settings screen, whereas Play services
                // resolves with its own dialog asking to turn on location.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                task.complete(null, new ResolvableApiException(
                        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)));
                return;
            }
        }
        task.complete(null, null);
    }
}
