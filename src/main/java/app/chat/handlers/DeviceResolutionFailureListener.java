package app.chat.handlers;

import android.app.PendingIntent;
import android.content.IntentSender;

import com.cylario.simplebluetoothchat.DeviceListActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class DeviceResolutionFailureListener implements OnFailureListener {
    private final DeviceListActivity activity;

    public DeviceResolutionFailureListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        // Only a3.g_2 failures are handled. Any other exception is dropped silently.
        if (exception instanceof a3.g_2) {
            try {
                // Show the resolution dialog by calling startIntentSenderForResult().
                PendingIntent resolution = ((a3.g_2) exception).f.i;
                if (resolution != null) {
                    c3.l_2.d(resolution);
                    // Request code 1 is what the activity receives in onActivityResult. The call
                    // passes a null fill-in intent and zero flags.
                    activity.startIntentSenderForResult(resolution.getIntentSender(),
                            1, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException sendEx) {
                // Ignore the error.
            }
        }
    }
}
