package app.chat.handlers;

/**
 * Ignores the result passed to a(). Nothing runs on success.
 */
public final class DeviceSuccessListener implements v3.e_2 {
    @Override
    public void a(Object result) {
        // No-op
    }
}
