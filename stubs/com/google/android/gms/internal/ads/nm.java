// Stands in for the ads SDK's background/deferred initialization flags (both off).
package com.google.android.gms.internal.ads;

public final class nm {
    public static final uk a = new uk(false);
    public static final uk b = new uk(false);
}
