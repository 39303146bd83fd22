// Stands in for the ads SDK's interstitial show callback.
package com.google.android.gms.internal.ads;

public interface dk0 {
}
