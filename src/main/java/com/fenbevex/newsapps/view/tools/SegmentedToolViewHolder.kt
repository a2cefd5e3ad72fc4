/*
 * Binds a SegmentedTool model to a SegmentedToolView and keeps the selection in step with a stored
 * string preference. bind fills the segments from the model's choices, then subscribes to the
 * preference. Each emitted value is remembered, and its matching segment is selected without
 * firing listeners. A user selection is written back to the preference, and the caller's callback
 * runs only when it differs from the last remembered value.
 */
package com.fenbevex.newsapps.view.tools

import android.content.Context
import android.view.View
import android.widget.TextView
import com.orhanobut.dialogplus.ViewHolder
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.model.tools.SegmentedTool
import com.fenbevex.newsapps.repository.preferences.PreferenceRepository
import com.fenbevex.newsapps.utils.base.Utils
import io.reactivex.disposables.Disposable
import java.util.LinkedList
import javax.inject.Inject

class SegmentedToolViewHolder(
    val context: Context,
    view: View
): ViewHolder(view) {

    @Inject lateinit var prefsRepository: PreferenceRepository

    lateinit var previousChoice: String

    private val disposables = LinkedList<Disposable>()

    init {
        // Injection sets prefsRepository, which bind reads.
        DiComponentProvider.get().inject(this)
    }

    /**
     * The given view is either the segmented control itself or a container holding one under that
     * id.
     */
    private val segmentedToolView: SegmentedToolView = if (view is SegmentedToolView) {
        view
    } else {
        view.findViewById(R.id.segmented_tool_view)
    }

    fun bind(data: SegmentedTool, fromComposable: Boolean = false, selectionListener: (String) -> Unit) {
        segmentedToolView.items = data.choices
        disposables += prefsRepository.getStringPreference(data.preferenceKey, data.defaultChoice)
            .subscribe(
                {
                    previousChoice = it
                    val selectedChoice = itemWithTitle(it)
                    segmentedToolView.selectItem(selectedChoice, false)
                    // On tablets the control is set to 50 dp tall, unless fromComposable is true.
                    if (Utils.isTablet(context) && !fromComposable) {
                        val layoutParams = segmentedToolView.layoutParams
                        layoutParams.height = Utils.dipToPx(context, 50f)
                        segmentedToolView.layoutParams = layoutParams
                    }
                    segmentedToolView.addOnItemSelectedListener(object :
                        SegmentedToolView.OnItemSelectedListener {
                        override fun onItemSelected(textView: TextView) {
                            // The segment's label doubles as the stored value, so the choices must
                            // be the exact strings kept in the preference.
                            val selection = textView.text.toString()
                            prefsRepository.setPreference(
                                data.preferenceKey,
                                selection
                            ).subscribe()
                            // Picking the segment that is already current still saves the
                            // preference but does not call the callback.
                            if (previousChoice != selection) {
                                selectionListener.invoke(selection)
                                previousChoice = selection
                            }
                        }
                    })
                },
                {
                }
            )
    }

    /**
     * Returns the first segment whose text equals title, or null when none does, e.g. a stored
     * value that is no longer among the choices.
     */
    private fun itemWithTitle(title: String): TextView? {
        for (i in 0 until segmentedToolView.items.size) {
            val child = segmentedToolView.getItemAt(i)
            if (child.text == title) {
                return child
            }
        }
        return null
    }
}
