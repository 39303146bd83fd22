// Stands in for the ads SDK's logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class m40 {
    public static void b(String message) {
        Log.d("Ads", message);
    }

    public static void e(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static void f(String message) {
        Log.w("Ads", message);
    }

    public static void h(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
