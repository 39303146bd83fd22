/*
 * Dialog button handler whose onClick does nothing, regardless of the button pressed.
 */
package app.chat.handlers;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No-op
    }
}
