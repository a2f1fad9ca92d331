/*
 * A ViewPager whose user swiping can be turned off with setNoScroll, while page changes made from
 * code keep working, since only the two touch handlers check the flag. The scrollTo and both
 * setCurrentItem overrides just pass through.
 */
package com.quavivo.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CostomViewPager extends ViewPager {

    /**
     * False by default, so the pager swipes like a plain ViewPager until told otherwise.
     */
    public boolean noScroll = false;


    public CostomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CostomViewPager(Context context) {
        super(context);

    }


    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }


    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);

    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here lets touches reach the child pages instead of being taken as a
        // swipe, and onTouchEvent returning false leaves them unconsumed.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(event);
    }

}
