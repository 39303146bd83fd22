/*
 * Failure callback for a Play services task. When the failure carries a resolution, it launches
 * that resolution from DeviceListActivity with request code 1, so the outcome arrives in that
 * activity's result callback. A failure without a resolution, or a launch that throws
 * SendIntentException, ends with nothing done.
 */
package app.chat.handlers;

import android.app.PendingIntent;
import android.content.IntentSender;

import com.cylario.simplebluetoothchat.DeviceListActivity;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnFailureListener;

public final class DeviceResolutionFailureListener implements OnFailureListener {
    private final DeviceListActivity activity;

    public DeviceResolutionFailureListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        // Only ResolvableApiException failures are handled. Any other exception is dropped silently.
        if (exception instanceof ResolvableApiException) {
            try {
                // Show the resolution dialog by calling startIntentSenderForResult().
                PendingIntent resolution = ((ResolvableApiException) exception).getResolution();
                if (resolution != null) {
                    Preconditions.checkNotNull(resolution);
                    // Request code 1 identifies this launch in the activity's result callback, and
                    // the null fill-in intent and zero flags send the resolution unchanged.
                    activity.startIntentSenderForResult(resolution.getIntentSender(),
                            1, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException sendEx) {
                // Ignore the error.
            }
        }
    }
}
