// Stands in for Play services' success listener entry.
package tasks;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SuccessListenerEntry extends ListenerEntry {
    public SuccessListenerEntry(CallbackExecutor executor, OnSuccessListener<Object> listener) {
        super(executor, listener);
    }

    @Override
    void deliver(PendingTask task, Object listener) {
        if (task.exception == null) {
            ((OnSuccessListener<Object>) listener).onSuccess(task.result);
        }
    }
}
