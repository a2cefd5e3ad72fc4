package com.fenbevex.newsapps.view.video

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.R
import androidx.appcompat.widget.Toolbar

/**
 * A Toolbar that does not consume touches on its own surface, so they pass on to the views below
 * it; its child views (the navigation button) still take their clicks.
 */
class NonClickableToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    /**
     * Returning false leaves the touch unconsumed, so it goes on to the parent and the views
     * beneath. Children get it first through dispatch.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = false

    /**
     * Hover events are left unconsumed in the same way.
     */
    override fun onHoverEvent(ev: MotionEvent): Boolean = false
}
