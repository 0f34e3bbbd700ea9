/*
 * Text view that paints its text with a vertical two-colour gradient, rebuilt whenever the layout
 * bounds change.
 */
package com.ZalroVel.RestoreDeletedVideos.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

public class GradientTextView extends FontTextView {
    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            int h = bottom - top;
            TextPaint paint = getPaint();
            // x is the same at both ends, so the gradient runs straight down. h/10 is integer
            // division, so a height of 105 gives a gradient from 10 to 95, and CLAMP fills the
            // space above and below with the end colours.
            float w = left;
            float top2 = h / 10;
            float bottom2 = h - h / 10;
            paint.setShader(new LinearGradient(w, top2, w, bottom2, Color.parseColor("#EE7795"), Color.parseColor("#EF8876"), Shader.TileMode.CLAMP));
        }
    }
}
