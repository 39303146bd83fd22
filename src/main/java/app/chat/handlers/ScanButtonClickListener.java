/*
 * Click handler for the scan button that takes DeviceListActivity through the steps needed before
 * a scan: fine location permission, then location being switched on, then startScan. Each click
 * performs just one of these steps.
 */
package app.chat.handlers;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.os.BuildCompat;

import com.cylario.simplebluetoothchat.DeviceListActivity;
import com.cylario.simplebluetoothchat.R;

public final class ScanButtonClickListener implements View.OnClickListener {
    private final DeviceListActivity activity;

    public ScanButtonClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Decide whether to explain the permission before requesting it
            if ((!BuildCompat.isAtLeastT() && TextUtils.equals("android.permission.POST_NOTIFICATIONS",
                    Manifest.permission.ACCESS_FINE_LOCATION)) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? false
                    : ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Reached on API 23 and above when the system reports that an explanation is due.
                // The first clause of the test compares two different permission names, so it
                // never holds. The dialog's OK button issues the same request with code 99.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setTitle(R.string.title_location_permission)
                        .setMessage(R.string.text_location_permission)
                        .setPositiveButton(R.string.ok, new LocationRationaleListener(activity));
                builder.show();
            } else {
                // When no explanation is needed, the permission is requested directly with code
                // 99, the code the rationale path also uses.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        99);
            }
        } else {
            // With the permission held, the scan starts only if location services are on;
            // otherwise the activity is asked to get them enabled.
            if (activity.isLocationEnabled()) {
                activity.startScan();
            } else {
                activity.requestLocationSettings();
            }
        }
    }
}
