package com.ZalroVel.RestoreDeletedVideos.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.ZalroVel.RestoreDeletedVideos.R;

/**
 * A tab label; the selected one shows as ButtonAll does when selected.
 */
public class TextViewIndicator extends FontTextView {
    public TextViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            setBackgroundResource(R.drawable.btall_enable);
            setTextColor(Color.WHITE);
        } else {
            setBackgroundResource(R.drawable.btall_disable);
            setTextColor(Color.parseColor("#8A000000"));
        }
    }
}
