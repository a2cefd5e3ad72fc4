/*
 * A horizontal row of equally wide text segments in which one item at a time is shown as selected.
 * Assigning items rebuilds the child TextViews and picks the container background from type, so
 * type must be set before items to get the matching style. A click, or an outside call to
 * selectItem, clears every segment, gives the chosen one a type-dependent background and, unless
 * suppressed, notifies each registered listener in the order they were added.
 */
package com.fenbevex.newsapps.view.tools

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.fenbevex.newsapps.R
import java.util.LinkedList

class SegmentedToolView(context: Context, attributeSet: AttributeSet) : LinearLayoutCompat(context,
    attributeSet) {

    private val onItemSelectedListeners = LinkedList<OnItemSelectedListener>()
    private var textViews = emptyList<TextView>()
    var type = Type.NORMAL

    var items: List<String> = emptyList()
        set(value) {
            field = value
            // Only the views this setter created earlier are removed, so children added by other
            // code survive a rebuild.
            this.textViews.forEach { this.removeView(it) }
            textViews = mutableListOf()
            for (item in value) {
                val textView = TextView(context).apply {
                    gravity = Gravity.CENTER
                    text = item
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    typeface = ResourcesCompat.getFont(context, R.font.figtree_regular)
                    setTextColor(ContextCompat.getColor(context, R.color.color_on_primary_alt))
                }
                addView(textView, textViewLayoutParams())
                // Because the property is typed as a read-only List, += builds a new list with the
                // view appended and reassigns it.
                this@SegmentedToolView.textViews += textView
                textView.setOnClickListener {
                    // The view is looked up in the list current at click time; a view dropped by a
                    // later rebuild gives -1 and the click is ignored.
                    val childIndex = textViews.indexOf(it as TextView)
                    if (childIndex >= 0) {
                        selectItem(childIndex)
                    }
                }
                textView.contentDescription = context.getString(R.string.cd_option_type_format, item)
            }
            // Type is read only here, during each assignment, so changing it afterwards does not
            // restyle the container.
            background = when (type) {
                Type.NORMAL -> {
                    ContextCompat.getDrawable(context, R.drawable.segmented_tool_background)
                }
                Type.SEARCH -> {
                    ContextCompat.getDrawable(context, R.drawable.segmented_tool_background_alt)
                }
            }
        }

    enum class Type {
        NORMAL, SEARCH
    }

    interface OnItemSelectedListener {
        fun onItemSelected(textView: TextView)
    }

    /**
     * A null argument does nothing, which covers a title lookup that matched no segment. Passing
     * false for invokeListeners restores a selection without notifying anyone.
     */
    fun selectItem(textView: TextView?, invokeListeners: Boolean = true) {
        if (textView == null) {
            return
        }
        // Clearing every segment first keeps at most one of them selected.
        deselectAllItems()
        textView.isSelected = true
        when (type) {
            Type.NORMAL -> {
                textView.background = ContextCompat.getDrawable(context, R.drawable.segmented_tool_item_background_selected)
            }
            Type.SEARCH -> {
                textView.background = ContextCompat.getDrawable(context, R.drawable.segmented_tool_item_background_selected_alt)
            }
        }
        if (invokeListeners) {
            for (listener in onItemSelectedListeners) {
                listener.onItemSelected(textView)
            }
        }
    }

    private fun selectItem(index: Int, invokeListeners: Boolean = true) {
        return selectItem(textViews[index], invokeListeners)
    }

    private fun deselectAllItems() {
        textViews.forEach {
            it.isSelected = false
            it.background = null
        }
    }

    private fun textViewLayoutParams(): LayoutParams {
        // Zero width with weight 1 gives each segment an equal share of the width, e.g. three
        // items in 300 px get 100 px each.
        return LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
            weight = 1f
        }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the current items.
     */
    fun getItemAt(index: Int): TextView {
        return textViews[index]
    }

    fun addOnItemSelectedListener(onItemSelectedListener: OnItemSelectedListener) {
        onItemSelectedListeners.add(onItemSelectedListener)
    }
}
