/*
 * ViewPager with user paging turned off: touch events are neither intercepted nor handled, so
 * swipes go to children or parents, and pages change only through code.
 */
package com.fenbevex.newsapps.view.onboarding

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NonSwipeableViewPager : ViewPager {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    /**
     * Returning false skips ViewPager's keyboard paging with the arrow and tab keys.
     */
    override fun executeKeyEvent(event: KeyEvent): Boolean {
        return false
    }
}
