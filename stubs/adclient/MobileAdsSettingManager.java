// Stands in for the ads SDK's settings manager: one per process, initialized once.
package adclient;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MobileAdsSettingManager {
    private static final MobileAdsSettingManager instance = new MobileAdsSettingManager();

    public final Object lock = new Object();
    public final Object serviceLock = new Object();
    public final List<InitializationListener> listeners = new ArrayList<>();
    public boolean isInitializing;
    public boolean isInitialized;
    public AdsService service;
    InitializationStatus status;

    public static MobileAdsSettingManager getInstance() {
        return instance;
    }

    public InitializationStatus getInitializationStatus() {
        return status;
    }

    /**
     * Ignores the context and builds a local service, where the SDK's manager obtains a remote one
     * through it.
     */
    public void connectService(Context context) {
        if (service == null) {
            service = new AdsService();
        }
    }

    public void initializeOnCallingThread(Context context) {
        synchronized (serviceLock) {
            service.initialize();
        }
    }
}
