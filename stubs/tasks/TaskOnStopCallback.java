// Stands in for Play services' per-activity task callback: cancels its listener entries when the activity stops.
package tasks;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import internal.LifecycleHost;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class TaskOnStopCallback extends LifecycleCallback {
    public final List<WeakReference<ListenerEntry>> listeners = new ArrayList<>();

    public TaskOnStopCallback(LifecycleHost host) {
        host.addCallback("TaskOnStopCallback", this);
    }

    public void addListener(ListenerEntry entry) {
        synchronized (listeners) {
            listeners.add(new WeakReference<>(entry));
        }
    }

    @Override
    public void onStop() {
        synchronized (listeners) {
            for (WeakReference<ListenerEntry> reference : listeners) {
                ListenerEntry entry = reference.get();
                if (entry != null) {
                    entry.cancel();
                }
            }
            listeners.clear();
        }
    }
}
