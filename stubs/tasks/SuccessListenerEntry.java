// Stands in for Play services' success listener entry.
package tasks;

public final class SuccessListenerEntry extends ListenerEntry {
    public SuccessListenerEntry(CallbackExecutor executor, v3.e_2 listener) {
        super(executor, listener);
    }

    @Override
    void deliver(PendingTask task, Object listener) {
        if (task.exception == null) {
            ((v3.e_2) listener).a(task.result);
        }
    }
}
