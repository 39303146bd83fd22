package app.chat.handlers;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Ignores the result passed to onSuccess(). Nothing runs on success.
 */
public final class DeviceSuccessListener implements OnSuccessListener<Object> {
    @Override
    public void onSuccess(Object result) {
        // No-op
    }
}
