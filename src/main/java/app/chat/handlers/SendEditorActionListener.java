/*
 * Editor listener for the chat input that sends the typed text when the return key is released.
 */
package app.chat.handlers;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cylario.simplebluetoothchat.ChatActivity;

public final class SendEditorActionListener implements TextView.OnEditorActionListener {
    private final ChatActivity activity;

    public SendEditorActionListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // If the action is a key-up event on the return key, send the message
        if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_UP) {
            activity.sendMessage(v.getText().toString());
        }
        // Returning true consumes every action, including the skipped key-down, so the editor does
        // not also handle it.
        return true;
    }
}
