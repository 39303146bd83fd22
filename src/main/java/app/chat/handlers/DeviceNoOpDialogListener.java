/*
 * Dialog button handler whose onClick does nothing, for buttons that need a listener but no
 * action.
 */
package app.chat.handlers;

import android.content.DialogInterface;

public final class DeviceNoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No-op
    }
}
