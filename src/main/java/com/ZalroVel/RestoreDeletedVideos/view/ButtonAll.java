/*
 * Custom frame layout that inflates a labelled button with a check image on the right. As its
 * selected state changes, it swaps the background, text colour and image, and it starts
 * unselected.
 */
package com.ZalroVel.RestoreDeletedVideos.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ZalroVel.RestoreDeletedVideos.R;

public class ButtonAll extends FrameLayout {
    private FontTextView textView;
    private AppCompatImageView image;

    public ButtonAll(@NonNull Context context) {
        super(context);
    }

    public ButtonAll(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.button_all, this);

        textView = findViewById(R.id.textView);
        image = findViewById(R.id.imageRight);

        // Applies the unselected look right after inflation, so the views show a state before any
        // caller sets one.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            setBackgroundResource(R.drawable.btall_enable);
            textView.setTextColor(Color.WHITE);
            image.setImageResource(R.drawable.ic_check_white);
        } else {
            setBackgroundResource(R.drawable.btall_disable);
            textView.setTextColor(Color.parseColor("#8A000000"));
            image.setImageResource(R.drawable.ic_check_gray);
        }
    }
}
