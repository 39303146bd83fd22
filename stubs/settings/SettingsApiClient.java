// Stands in for Play services' SettingsClient: runs a call against this device and returns its task.
package settings;

import android.app.Activity;

import internal.ApiCall;
import tasks.PendingTask;

public final class SettingsApiClient {
    public final Activity activity;

    public SettingsApiClient(Activity activity) {
        this.activity = activity;
    }

    public PendingTask runApiCall(int type, ApiCall call) {
        PendingTask task = new PendingTask();
        // Runs the call at once on the calling thread and ignores type, so the task may already be
        // complete on return; Play services completes it later from a remote call.
        call.remoteCall.run(activity, task);
        return task;
    }
}
