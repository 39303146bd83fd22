/*
 * Same steps as TtsInitListener: unless initialisation failed, it sets US English on whichever
 * engine activity.tts holds when the callback runs.
 */
package app.chat.handlers;

import android.speech.tts.TextToSpeech;

import com.cylario.simplebluetoothchat.ChatActivity;

import java.util.Locale;

public final class TtsInitRetryListener implements TextToSpeech.OnInitListener {
    private final ChatActivity activity;

    public TtsInitRetryListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.ERROR) {
            // The setLanguage result is ignored, so an unsupported or missing locale goes
            // unreported here.
            activity.tts.setLanguage(Locale.US);
        }
    }
}
