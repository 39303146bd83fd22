/*
 * Supplies an empty body for a() from h2.b_2, so calling it has no effect.
 */
package app.chat.handlers;

public final class DeviceNoOpCallback implements h2.b_2 {
    @Override
    public void a() {
        // No-op
    }
}
