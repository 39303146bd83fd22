// Stands in for Play services' failure listener entry.
package tasks;

public final class FailureListenerEntry extends ListenerEntry {
    public FailureListenerEntry(CallbackExecutor executor, v3.d_2 listener) {
        super(executor, listener);
    }

    @Override
    void deliver(PendingTask task, Object listener) {
        if (task.exception != null) {
            ((v3.d_2) listener).f(task.exception);
        }
    }
}
