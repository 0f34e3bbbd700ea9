/*
 * Button layout whose back image slides sideways in an endless back-and-forth loop while the view
 * is attached, and whose text label can be swapped for a special layout. Both constructors call
 * init, which inflates the layout and builds the animator; attaching starts it and detaching
 * cancels it.
 */
package com.ZalroVel.RestoreDeletedVideos.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ZalroVel.RestoreDeletedVideos.R;

public class FreeTrialNowBtn extends LinearLayout {
    private boolean specialMode = false;

    AppCompatImageView img;
    FontTextView textView;
    ValueAnimator animator;
    ConstraintLayout layoutSpecial;

    public FreeTrialNowBtn(Context context) {
        super(context);
        init(context);
    }

    public FreeTrialNowBtn(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Special mode shows layoutSpecial and hides the label. The hidden view is INVISIBLE rather
     * than GONE, so it still takes its layout space.
     */
    public void setSpecialMode(boolean specialMode) {
        this.specialMode = specialMode;
        if (this.specialMode) {
            layoutSpecial.setVisibility(VISIBLE);
            textView.setVisibility(INVISIBLE);
        } else {
            layoutSpecial.setVisibility(INVISIBLE);
            textView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling leaves the image at its current translation; the next attach starts the
        // animation again from 0.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null) {
            animator.start();
        }
    }

    private void init(Context context) {
        inflate(context, R.layout.free_trial_btn, this);
        img = findViewById(R.id.imgBack);
        textView = findViewById(R.id.text);
        layoutSpecial = findViewById(R.id.layoutSpecial);
        // The value runs from 0 to 30 in 300 ms and back again, forever, so the image moves up to
        // 30 pixels right and returns, one full cycle taking 600 ms.
        animator = ValueAnimator.ofFloat(0, 30);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setDuration(300);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            float value = ((float) animation.getAnimatedValue());
            img.setTranslationX(value);
        });
    }

    /**
     * Changes only the normal label; the special layout is not touched.
     */
    public void setText(String text) {
        textView.setText(text);
    }
}
