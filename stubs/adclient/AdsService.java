// Stands in for the ads SDK's settings service; with no adapters to start, initialize ends at once.
package adclient;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.bv;

public final class AdsService {
    public InitStatusCallback listener;
    public bv adapterCreator;

    public void setInitializationListener(InitStatusCallback listener) throws RemoteException {
        this.listener = listener;
    }

    public void setAdapterCreator(bv adapterCreator) throws RemoteException {
        this.adapterCreator = adapterCreator;
    }

    public void initialize() {
        if (listener != null) {
            listener.onComplete(new InitializationStatus(true));
        }
    }
}
