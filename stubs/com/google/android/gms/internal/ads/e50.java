// Stands in for the ads SDK's success handler.
package com.google.android.gms.internal.ads;

public interface e50 {
    void e(Object result);
}
