package com.ZalroVel.RestoreDeletedVideos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The places of the lock code, one child view each; an entered place shows as selected.
 */
public class PassCodeView extends LinearLayout {
    public PassCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i < current);
        }
    }
}
