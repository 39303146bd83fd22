// Stands in for the ads SDK's result: the error and whether it succeeded.
package com.google.android.gms.internal.ads;

public final class ol1 {
    public Throwable error;
    public boolean success = true;

    public void k0(Throwable error) {
        this.error = error;
    }

    public void i0(boolean success) {
        this.success = success;
    }
}
