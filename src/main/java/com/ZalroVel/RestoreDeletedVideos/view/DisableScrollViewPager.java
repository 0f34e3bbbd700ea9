/*
 * Blocks paging by touch while the flag set through disableScroll is true, by reporting every
 * touch event as neither intercepted nor handled.
 */
package com.ZalroVel.RestoreDeletedVideos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose paging by swipe can be switched off; setCurrentItem still pages.
 */
public class DisableScrollViewPager extends ViewPager {
    private boolean disable = false;

    public DisableScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableScroll(boolean disable) {
        this.disable = disable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit keeps ViewPager from seeing any touch while disabled, so no drag can
        // begin; with the flag false, both methods return exactly what ViewPager returns.
        return !disable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !disable && super.onTouchEvent(ev);
    }
}
