/*
 * Dialog button handler for ChatActivity that closes the dialog and opens the system's details
 * screen for this app, where permissions can be changed by hand.
 */
package app.chat.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cylario.simplebluetoothchat.ChatActivity;

public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    private final ChatActivity activity;

    public OpenAppSettingsListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI built from the app's own package name selects which app's details screen
        // opens.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
