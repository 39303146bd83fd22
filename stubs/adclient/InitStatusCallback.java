// Stands in for the ads SDK's initialization callback: ends initialization, tells each queued listener once.
package adclient;

import java.util.ArrayList;
import java.util.List;

public final class InitStatusCallback {
    public final MobileAdsSettingManager manager;

    public InitStatusCallback(MobileAdsSettingManager manager) {
        this.manager = manager;
    }

    public void onComplete(InitializationStatus status) {
        List<InitializationListener> queued;
        synchronized (manager.lock) {
            manager.isInitializing = false;
            manager.isInitialized = true;
            manager.status = status;
            queued = new ArrayList<>(manager.listeners);
            manager.listeners.clear();
        }
        for (InitializationListener listener : queued) {
            listener.onInitializationComplete(status);
        }
    }
}
