// Stands in for the ads SDK's flag definitions.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class dl {
    public static final uk N8 = new uk(false);
    public static final uk v0 = new uk(1);

    public static void a(Context context) {
        // the flags hold fixed values; nothing to load
    }
}
