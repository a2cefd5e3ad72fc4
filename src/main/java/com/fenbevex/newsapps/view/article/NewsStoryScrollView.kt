package com.fenbevex.newsapps.view.article

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * Interval in milliseconds, 500 ms here; nothing in this file reads it.
 */
private const val RESET_THRESHOLD_MILLIS = 500L

/**
 * Scroll container of a story. It reports each scroll with the share of the content seen so far
 * (bottom edge of the viewport over the content height, 0..1) so the story can log scroll depth.
 */
class NewsStoryScrollView : NestedScrollView {

    var onStoryScrolled: ((scrollY: Int, seenFraction: Float) -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    fun seenFraction(): Float {
        val contentHeight = getChildAt(0)?.height ?: 0
        if (contentHeight <= 0) return 0f
        return ((scrollY + height).toFloat() / contentHeight).coerceIn(0f, 1f)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onStoryScrolled?.invoke(t, seenFraction())
    }
}
