// Stands in for the ads SDK's interstitial adapter wrapper around the remote adapter a.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import dynamic.ObjectHolder;

public final class zi1 {
    public final Adapter a;
    public boolean immersive;

    public zi1(Adapter a) {
        this.a = a;
    }

    public void b(boolean immersive) {
        this.immersive = immersive;
    }

    public interface Adapter {
        void m1() throws RemoteException;

        void W2(ObjectHolder<?> context) throws RemoteException;
    }
}
