// Stands in for a small int holder of the ads SDK.
package com.google.android.gms.internal.ads;

public final class rc0 {
    public final int h;

    public rc0(int h) {
        this.h = h;
    }
}
