// Stand-in for the Play services helper that outlines a chip without drawable: no outline.
package com.google.android.gms.internal.ads;

import android.graphics.Outline;

public final class mc {
    public static void c(Outline outline) {
        outline.setEmpty();
    }
}
