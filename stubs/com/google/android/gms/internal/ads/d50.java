// Stands in for the ads SDK's failure handler.
package com.google.android.gms.internal.ads;

public interface d50 {
    void a();
}
