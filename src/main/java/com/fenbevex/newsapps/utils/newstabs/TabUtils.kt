package com.fenbevex.newsapps.utils.newstabs

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.fenbevex.newsapps.R

object TabUtils {
    /**
     * Finds the [TabLayout.Tab]'s text view and sets its [TextView]'s color to the selected color.
     */
    fun boldText(context: Context, tab: TabLayout.Tab) {
        // The lookup matches the tab's current text, so a tab with no text or a custom view
        // without that text finds nothing and the color is left unchanged.
        val views = ArrayList<View>()
        tab.view.findViewsWithText(views, tab.text, View.FIND_VIEWS_WITH_TEXT)
        val view = views.firstOrNull()
        if (view is TextView) {
            // Below API 26 the text color is never changed here, so older devices keep whatever
            // the tab layout already applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                view.setTextColor(ContextCompat.getColor(context, R.color.color_on_primary))
            }
        }
    }

    /**
     * Finds the [TabLayout.Tab]'s text view and sets its [TextView]'s color to the unselected tint.
     */
    fun unboldText(context: Context, tab: TabLayout.Tab) {
        // Mirrors boldText; if the tab text changed since selection, the lookup may miss and leave
        // the selected color in place.
        val views = ArrayList<View>()
        tab.view.findViewsWithText(views, tab.text, View.FIND_VIEWS_WITH_TEXT)
        val view = views.firstOrNull()
        if (view is TextView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                view.setTextColor(ContextCompat.getColor(context, R.color.tab_text_tint))
            }
        }
    }
}
