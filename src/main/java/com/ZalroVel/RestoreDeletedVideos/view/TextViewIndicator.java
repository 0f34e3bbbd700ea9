package com.ZalroVel.RestoreDeletedVideos.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A tab label; its background and text colour follow its selected state (tab_background, tab_text).
 */
public class TextViewIndicator extends FontTextView {
    public TextViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
