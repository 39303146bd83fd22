// Stands in for the ads SDK's interstitial show call.
package com.google.android.gms.internal.ads;

import android.content.Context;

public interface lo0 {
    void g(boolean enabled, Context context, dk0 callback) throws ko0;
}
