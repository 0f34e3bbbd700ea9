/*
 * Edit text that loads a typeface from the app's assets and applies it when its layout attributes
 * give a fontPath.
 */
package com.ZalroVel.RestoreDeletedVideos.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.ZalroVel.RestoreDeletedVideos.R;

public class FontEditText extends AppCompatEditText {
    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontEditText);
            if (a.hasValue(R.styleable.FontEditText_fontPath)) {
                String customFont = a.getString(R.styleable.FontEditText_fontPath);
                // The path is relative to the assets folder; Typeface.createFromAsset throws if no
                // font is found there.
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), customFont);
                setTypeface(tf);
            }
            // The attribute array is recycled whether or not a font was set.
            a.recycle();
        }
    }
}
