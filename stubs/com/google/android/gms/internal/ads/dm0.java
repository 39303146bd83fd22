// Stands in for the ads SDK's callback on a value.
package com.google.android.gms.internal.ads;

public interface dm0 {
    void e(Object o);
}
