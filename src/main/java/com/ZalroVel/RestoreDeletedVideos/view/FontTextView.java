/*
 * Text view that applies a typeface from the app's assets when its attributes include a fontPath;
 * GradientTextView builds on it.
 */
package com.ZalroVel.RestoreDeletedVideos.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ZalroVel.RestoreDeletedVideos.R;

public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        // Passes a null attribute set and skips the font lookup, so views built in code keep the
        // default typeface.
        super(context,null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
            if (a.hasValue(R.styleable.FontTextView_fontPath)) {
                String customFont = a.getString(R.styleable.FontTextView_fontPath);
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), customFont);
                setTypeface(tf);
            }

            // The attribute array is recycled whether or not a font was found.
            a.recycle();
        }
    }
}
