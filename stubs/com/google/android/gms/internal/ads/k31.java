// Stands in for the ads SDK's adapter holder.
package com.google.android.gms.internal.ads;

public final class k31 {
    public final Object b;

    public k31(Object b) {
        this.b = b;
    }
}
