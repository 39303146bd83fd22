// Stands in for the ads SDK's interstitial request; c.h is its adapter version.
package com.google.android.gms.internal.ads;

public final class y41 {
    public final rc0 c;

    public y41(rc0 c) {
        this.c = c;
    }
}
