// Stands in for Play services' task listener entry: runs its listener on its executor unless cancelled.
package tasks;

public abstract class ListenerEntry {
    public final CallbackExecutor executor;
    private Object listener;

    ListenerEntry(CallbackExecutor executor, Object listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public synchronized void cancel() {
        listener = null;
    }

    void onComplete(PendingTask task) {
        executor.execute(() -> {
            Object current;
            synchronized (this) {
                current = listener;
            }
            if (current != null) {
                deliver(task, current);
            }
        });
    }

    abstract void deliver(PendingTask task, Object listener);
}
