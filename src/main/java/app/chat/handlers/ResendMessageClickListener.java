/*
 * Dialog button handler that starts SendMessageTask for the activity's connectedDeviceAddress.
 * That task runs the DAO's shared update/delete statement for the address and then empties the
 * shown message list.
 */
package app.chat.handlers;

import android.content.DialogInterface;

import com.cylario.simplebluetoothchat.ChatActivity;

public final class ResendMessageClickListener implements DialogInterface.OnClickListener {
    private final ChatActivity activity;

    public ResendMessageClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The address is read at click time, so it is whatever connectedDeviceAddress holds at
        // that moment.
        new SendMessageTask(activity, activity.connectedDeviceAddress).execute();
    }
}
