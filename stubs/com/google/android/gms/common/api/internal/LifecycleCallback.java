// Stands in for Play services' LifecycleCallback: told when its activity stops; b gives the activity's host.
package com.google.android.gms.common.api.internal;

import android.app.Activity;

import internal.LifecycleHost;

import java.util.HashMap;
import java.util.Map;

public abstract class LifecycleCallback {
    // one host per live activity; a host removes itself when its activity is destroyed
    public static final Map<Activity, LifecycleHost> hosts = new HashMap<>();

    public static LifecycleHost b(Activity activity) {
        LifecycleHost host = hosts.get(activity);
        if (host == null) {
            host = new LifecycleHost(activity);
            hosts.put(activity, host);
        }
        return host;
    }

    public void onStop() {
    }
}
