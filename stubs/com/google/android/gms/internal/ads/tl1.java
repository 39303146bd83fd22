// Stands in for the ads SDK's result listener.
package com.google.android.gms.internal.ads;

public interface tl1 {
    void a(ol1 result);
}
