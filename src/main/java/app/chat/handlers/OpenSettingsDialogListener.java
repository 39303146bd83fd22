/*
 * Same steps as OpenAppSettingsListener but bound to DeviceListActivity: it dismisses the dialog,
 * then launches the app details settings screen for this package.
 */
package app.chat.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cylario.simplebluetoothchat.DeviceListActivity;

public final class OpenSettingsDialogListener implements DialogInterface.OnClickListener {
    private final DeviceListActivity activity;

    public OpenSettingsDialogListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first keeps the dialog from still showing when the user comes back from
        // settings.
        dialog.dismiss();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
