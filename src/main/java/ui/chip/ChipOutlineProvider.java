/*
 * Supplies the outline a Chip uses for its shadow and clipping, taking it from the chip's
 * ChipDrawable field j when one is present.
 */
package ui.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.gms.internal.ads.mc;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void getOutline(View view, Outline outline) {
        ChipDrawable drawable = this.chip.j;
        // The drawable is read at each call, so one set after construction is used. Without one,
        // the outline is passed to mc.c instead.
        if (drawable != null) {
            drawable.getOutline(outline);
        } else {
            mc.c(outline);
        }
    }
}
