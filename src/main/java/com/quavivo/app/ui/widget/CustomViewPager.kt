/*
 * ViewPager whose swiping can be switched off. When pagingEnabled is false, both touch methods
 * return false without calling ViewPager, so no drag is started. setCurrentItem is not overridden,
 * so code can still change pages.
 */
package com.quavivo.app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    // When false, touch events are ignored and the pager cannot be swiped
    private var pagingEnabled = true
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return pagingEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return pagingEnabled && super.onTouchEvent(ev)
    }

    /**
     * Takes effect from the next touch event.
     */
    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }
}
