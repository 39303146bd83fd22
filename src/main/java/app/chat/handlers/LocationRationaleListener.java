/*
 * Positive-button handler for the location rationale dialog that asks for ACCESS_FINE_LOCATION
 * with request code 99. ScanButtonClickListener uses the same code when it requests without a
 * dialog, so both paths report under one code.
 */
package app.chat.handlers;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.cylario.simplebluetoothchat.DeviceListActivity;

public final class LocationRationaleListener implements DialogInterface.OnClickListener {
    private final DeviceListActivity activity;

    public LocationRationaleListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                99);
    }
}
