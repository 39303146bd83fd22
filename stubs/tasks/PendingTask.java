// Stands in for Play services' Task: once complete, hands its result or failure to the queued listeners.
package tasks;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class PendingTask {
    public final Queue<ListenerEntry> listenerQueue = new ConcurrentLinkedQueue<>();
    public volatile boolean complete;
    public Object result;
    public Exception exception;

    /**
     * Completing a second time overwrites the outcome and flushes again, whereas a Play services
     * Task throws when it is already complete.
     */
    public void complete(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
        complete = true;
        flushIfComplete();
    }

    public void flushIfComplete() {
        if (complete) {
            for (ListenerEntry entry; (entry = listenerQueue.poll()) != null; ) {
                entry.onComplete(this);
            }
        }
    }
}
