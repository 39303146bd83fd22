// Stands in for Play services' ResolvableApiException: f.i resolves it.
package a3;

import android.app.PendingIntent;

public final class g_2 extends Exception {
    public final Status f;

    public g_2(PendingIntent resolution) {
        super("6: RESOLUTION_REQUIRED");
        f = new Status(resolution);
    }

    public static final class Status {
        public final PendingIntent i;

        public Status(PendingIntent i) {
            this.i = i;
        }
    }
}
