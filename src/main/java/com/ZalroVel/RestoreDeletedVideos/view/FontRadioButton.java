package com.ZalroVel.RestoreDeletedVideos.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.ZalroVel.RestoreDeletedVideos.R;

public class FontRadioButton extends AppCompatRadioButton {
    int colorSelected;
    int colorUnSelect;

    public FontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontRadioButton);
            if (a.hasValue(2)) {
                String customFont = a.getString(2);
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), customFont);
                setTypeface(tf);
            }
            if (a.hasValue(0)) {
                colorSelected = a.getColor(0, Color.BLACK);
            }
            if (a.hasValue(1)) {
                colorUnSelect = a.getColor(1, Color.BLACK);
            }
            a.recycle();
            setSupportBackgroundTintList(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_enabled}}, new int[]{colorUnSelect, colorSelected}));
            // The parent constructor already called setChecked, before the colours were read.
            setTextColor(isChecked() ? colorSelected : colorUnSelect);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (checked) {
            setTextColor(colorSelected);
        } else {
            setTextColor(colorUnSelect);
        }
    }
}
