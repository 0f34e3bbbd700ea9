/*
 * Adds nothing to AppCompatButton beyond the constructor that layout inflation calls.
 */
package com.ZalroVel.RestoreDeletedVideos.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class FontButton extends AppCompatButton {
    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
