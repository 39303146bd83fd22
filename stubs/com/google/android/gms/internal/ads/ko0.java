// Stands in for the ads SDK's exception when an interstitial cannot be shown.
package com.google.android.gms.internal.ads;

public final class ko0 extends Exception {
    public ko0(Throwable cause) {
        super(cause);
    }
}
