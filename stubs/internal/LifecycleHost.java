// Stands in for Play services' lifecycle fragment: holds an activity's callbacks by tag, tells them when it stops.
package internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.HashMap;
import java.util.Map;

public final class LifecycleHost implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;
    public final Map<String, LifecycleCallback> callbacks = new HashMap<>();

    public LifecycleHost(Activity activity) {
        this.activity = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public <T extends LifecycleCallback> T findCallback(Class<T> type, String tag) {
        return type.cast(callbacks.get(tag));
    }

    public void addCallback(String tag, LifecycleCallback callback) {
        // A second callback under the same tag replaces the first, whereas Play services'
        // lifecycle fragment throws IllegalArgumentException for a tag already added.
        callbacks.put(tag, callback);
    }

    @Override
    public void onActivityStopped(Activity a) {
        if (a == activity) {
            // Only the stop event reaches the callbacks here, while Play services' lifecycle
            // fragment also forwards create, start, resume and destroy to them.
            for (LifecycleCallback callback : callbacks.values()) {
                callback.onStop();
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) {
            a.getApplication().unregisterActivityLifecycleCallbacks(this);
            LifecycleCallback.hosts.remove(a);
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle state) {
    }
}
