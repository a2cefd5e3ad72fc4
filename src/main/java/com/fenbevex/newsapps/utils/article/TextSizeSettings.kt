/*
 * Stores an index into a fixed list of five text size multipliers and notifies registered
 * listeners when it changes. The index lives in SharedPreferences under "text_multiplier_index"
 * with default 1 (multiplier 1.0). increaseMultiplier steps it forward, wrapping past the last
 * entry to 0, then posts each listener callback to the main thread. init creates the single
 * instance; get reuses it or builds one from the preferences init stored.
 */
package com.fenbevex.newsapps.utils.article

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import java.util.LinkedList

class TextSizeSettings private constructor(private val sharedPreferences: SharedPreferences) {
    private val listeners = LinkedList<TextMultiplierChangedListener>()
    private val multipliers = floatArrayOf(0.9f, 1f, 1.1f, 1.2f, 1.3f)
    private val handler: Handler

    init {
        handler = Handler(Looper.getMainLooper())
        // Resets a stored index at or above the array size to 0; negative values are not checked.
        if (currentIndex >= multipliers.size) setMultiplierIndex(0)
    }

    val currentMultiplier: Float
        get() = multipliers[currentIndex]

    fun addListener(listener: TextMultiplierChangedListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: TextMultiplierChangedListener) {
        listeners.remove(listener)
    }

    private fun notifyListeners(multiplier: Float) {
        for (listener in listeners) {
            // Callbacks are posted to the main looper, so they run later even when the caller is
            // already on the main thread.
            handler.post { listener.onMultiplierChanged(multiplier) }
        }
    }

    private val currentIndex: Int
        get() = sharedPreferences.getInt("text_multiplier_index", 1)

    fun increaseMultiplier() {
        // Example: at index 4 (1.3) the next index is 5, which wraps to 0 (0.9).
        val nextIndex = currentIndex + 1
        if (nextIndex >= multipliers.size) {
            setMultiplierIndex(0)
        } else {
            setMultiplierIndex(nextIndex)
        }
        // apply() updates the in-memory preferences at once, so currentMultiplier already reads
        // the new index here.
        notifyListeners(currentMultiplier)
    }

    private fun setMultiplierIndex(index: Int) {
        sharedPreferences
            .edit()
            .putInt("text_multiplier_index", index)
            .apply()
    }

    interface TextMultiplierChangedListener {
        fun onMultiplierChanged(textMultiplier: Float)
    }

    companion object {
        private var storedPreferences: SharedPreferences? = null
        private var instance: TextSizeSettings? = null

        fun init(sharedPreferences: SharedPreferences): TextSizeSettings {
            // Later calls with different preferences are ignored and return the first instance.
            if (instance == null) {
                instance = TextSizeSettings(sharedPreferences)
                storedPreferences = sharedPreferences
            }
            return instance!!
        }

        fun get(): TextSizeSettings {
            if (instance == null) {
                // init must run first; otherwise storedPreferences is null and !! throws.
                instance = TextSizeSettings(storedPreferences!!)
            }
            return instance!!
        }
    }
}
