/*
 * A ViewPager whose swiping is gated by a private flag: while the flag is off, both touch entry
 * points return false, so drags never move pages.
 */
package com.fenbevex.newsapps.view.article

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class PageableViewPager : ViewPager {
    // false if you want to disable swiping
    private var isPagingEnabled = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The short-circuit keeps super from seeing the event at all when paging is off.
        return isPagingEnabled && super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return isPagingEnabled && super.onInterceptTouchEvent(event)
    }
}
