package handlers;

import adclient.InitializationListener;
import adclient.InitializationStatus;

/**
 * Ignores the status passed when the ads initialization ends. Nothing runs then.
 */
public final class AdsInitializationListener implements InitializationListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        // No-op
    }
}
