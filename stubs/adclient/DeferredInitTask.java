// Stands in for the ads SDK's initialization run deferred to a later turn.
package adclient;

import android.content.Context;

public final class DeferredInitTask implements Runnable {
    public final MobileAdsSettingManager manager;
    public final Context context;

    public DeferredInitTask(MobileAdsSettingManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.initializeOnCallingThread(context);
    }
}
