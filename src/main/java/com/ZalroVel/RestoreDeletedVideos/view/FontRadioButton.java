/*
 * Radio button that reads an optional asset font and two colours from its attributes. It uses the
 * colours for its text, one for checked and one for unchecked, and for a background tint keyed on
 * enabled state.
 */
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
    /**
     * Both colours stay 0, which is fully transparent, when their attribute is absent.
     */
    int colorSelected;
    int colorUnSelect;

    public FontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontRadioButton);
            if (a.hasValue(R.styleable.FontRadioButton_fontPath)) {
                String customFont = a.getString(R.styleable.FontRadioButton_fontPath);
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), customFont);
                setTypeface(tf);
            }
            if (a.hasValue(R.styleable.FontRadioButton_colorChecked)) {
                // The default passed here never applies, because hasValue was checked first.
                colorSelected = a.getColor(R.styleable.FontRadioButton_colorChecked, Color.BLACK);
            }
            if (a.hasValue(R.styleable.FontRadioButton_colorUnchecked)) {
                colorUnSelect = a.getColor(R.styleable.FontRadioButton_colorUnchecked, Color.BLACK);
            }
            a.recycle();
            // The tint is chosen by enabled state, not checked state: disabled uses the unchecked
            // colour and enabled uses the checked one.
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
