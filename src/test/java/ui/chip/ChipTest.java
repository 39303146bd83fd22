/*
 * Checks that a Chip reports each click's checked state to its listener, true then false, and that
 * its outline provider takes its shape from the ChipDrawable held in j.
 */
package ui.chip;

import static org.junit.Assert.*;

import android.graphics.Outline;
import android.graphics.Rect;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChipTest {
    @Test
    public void forwardsCheckedChangeAndOutlinesFromDrawable() {
        Chip chip = new Chip(RuntimeEnvironment.getApplication());
        List<Boolean> changes = new ArrayList<>();
        chip.setOnCheckedChangeListener((button, checked) -> changes.add(checked));
        chip.performClick();
        chip.performClick();
        assertEquals(List.of(true, false), changes);

        chip.j = new ChipDrawable();
        chip.j.setBounds(0, 0, 100, 40);
        Outline outline = new Outline();
        chip.getOutlineProvider().getOutline(chip, outline);
        Rect rect = new Rect();
        assertTrue(outline.getRect(rect));
        assertEquals(new Rect(0, 0, 100, 40), rect);
        // Worked example: bounds 0,0,100,40 give that rectangle and a radius of 20, half the
        // height. With j null, the outline is left empty.
        assertEquals(20f, outline.getRadius(), 0f);

        chip.j = null;
        chip.getOutlineProvider().getOutline(chip, outline);
        assertTrue(outline.isEmpty());
    }
}
