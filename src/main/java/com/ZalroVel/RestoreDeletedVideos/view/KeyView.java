package com.ZalroVel.RestoreDeletedVideos.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One digit key of the lock screen's keypad; the layout gives its digit as text.
 */
public class KeyView extends FontTextView {
    public KeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
