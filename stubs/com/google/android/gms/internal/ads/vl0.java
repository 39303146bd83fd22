// Stands in for the ads SDK's object run by a callback.
package com.google.android.gms.internal.ads;

public interface vl0 {
    void i();
}
