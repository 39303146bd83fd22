/*
 * Sets US English on the activity's text-to-speech engine once the engine reports that
 * initialisation did not fail.
 */
package app.chat.handlers;

import android.speech.tts.TextToSpeech;

import com.cylario.simplebluetoothchat.ChatActivity;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    private final ChatActivity activity;

    public TtsInitListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.ERROR) {
            // activity.tts is read at callback time, so the field must already hold the engine.
            // The setLanguage result is not checked.
            activity.tts.setLanguage(Locale.US);
        }
    }
}
