/*
 * Dialog button handler that requests ACCESS_FINE_LOCATION for DeviceListActivity with request
 * code 99. Its body matches LocationRationaleListener, so results from either arrive under the
 * same code.
 */
package app.chat.handlers;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.cylario.simplebluetoothchat.DeviceListActivity;

public final class RequestLocationPermissionListener implements DialogInterface.OnClickListener {
    private final DeviceListActivity activity;

    public RequestLocationPermissionListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                99);
    }
}
