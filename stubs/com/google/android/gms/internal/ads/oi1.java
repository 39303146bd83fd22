// Stands in for the ads SDK's exception from a failed adapter call.
package com.google.android.gms.internal.ads;

public final class oi1 extends Exception {
    public oi1(Throwable cause) {
        super(cause);
    }
}
