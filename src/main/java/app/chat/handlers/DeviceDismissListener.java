/*
 * Dialog button handler that closes its dialog whichever button was pressed.
 */
package app.chat.handlers;

import android.content.DialogInterface;

public final class DeviceDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
