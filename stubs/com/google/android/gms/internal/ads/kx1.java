// Stands in for the ads SDK's result callback.
package com.google.android.gms.internal.ads;

public interface kx1 {
    void c(Object result);

    void r(Throwable error);
}
