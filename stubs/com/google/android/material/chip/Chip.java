// Stand-in for the material Chip: a CheckBox that keeps the listener set on it and its chip drawable.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import ui.chip.ChipCheckedListener;
import ui.chip.ChipOutlineProvider;

public class Chip extends CheckBox {
    public CompoundButton.OnCheckedChangeListener n;
    public ChipDrawable j;

    public Chip(Context context) {
        this(context, null);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnCheckedChangeListener(new ChipCheckedListener(this));
        setOutlineProvider(new ChipOutlineProvider(this));
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        n = listener;
    }
}
