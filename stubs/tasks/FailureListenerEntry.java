// Stands in for Play services' failure listener entry.
package tasks;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureListenerEntry extends ListenerEntry {
    public FailureListenerEntry(CallbackExecutor executor, OnFailureListener listener) {
        super(executor, listener);
    }

    @Override
    void deliver(PendingTask task, Object listener) {
        if (task.exception != null) {
            ((OnFailureListener) listener).onFailure(task.exception);
        }
    }
}
