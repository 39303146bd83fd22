/*
 * Dialog button handler that dismisses its dialog on any button press, ignoring which one.
 */
package app.chat.handlers;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
