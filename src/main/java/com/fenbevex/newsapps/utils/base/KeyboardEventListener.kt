/*
 * Reports whether the on-screen keyboard is shown and how high it is, both read from the IME
 * insets of the root window. If the view is already laid out, it reports at once; otherwise it
 * waits for the next layout change. After that first report, a global layout listener reports
 * again only on a change. Both paths share the two captured variables that hold the last reported
 * state.
 */
package com.fenbevex.newsapps.utils.base

import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import androidx.core.view.ViewCompat

fun View.addKeyboardListener(keyboardCallback: (Boolean, Int) -> Unit) {
    // Last reported height and visibility, shared by every listener below so that each layout pass
    // compares against the previous report.
    var keyboardHeight = 0
    var isKeyboardVisible = false
    // Insets are read now only if the view has been laid out and no layout is pending; otherwise
    // reading waits for the next layout.
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        // A null rootWindowInsets counts as hidden, with height 0.
        isKeyboardVisible = rootWindowInsets?.isVisible(WindowInsets.Type.ime()) == true
        keyboardHeight =
            rootWindowInsets?.getInsets(WindowInsets.Type.ime())?.bottom ?: 0
        keyboardCallback.invoke(
            isKeyboardVisible, keyboardHeight
        )
        viewTreeObserver.addOnGlobalLayoutListener(
            // Reports the keyboard again only when its height or visibility changed
            ViewTreeObserver.OnGlobalLayoutListener {
                val newKeyboardHeight =
                    rootWindowInsets?.getInsets(WindowInsets.Type.ime())?.bottom ?: 0
                val newKeyboardVisible = rootWindowInsets?.isVisible(WindowInsets.Type.ime()) == true
                // For example, a keyboard opening from 0 to 800 px reports (true, 800) once, and
                // later passes with the same insets report nothing.
                if (newKeyboardHeight != keyboardHeight || newKeyboardVisible != isKeyboardVisible) {
                    keyboardHeight = newKeyboardHeight
                    isKeyboardVisible = newKeyboardVisible
                    keyboardCallback.invoke(
                        isKeyboardVisible, keyboardHeight
                    )
                }
            }
        )
    } else {
        addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so that this one-shot listener reports once and registers the
                    // global layout listener only once, not on every later layout.
                    view.removeOnLayoutChangeListener(this)
                    isKeyboardVisible = rootWindowInsets?.isVisible(WindowInsets.Type.ime()) == true
                    keyboardHeight =
                        rootWindowInsets?.getInsets(WindowInsets.Type.ime())?.bottom ?: 0
                    keyboardCallback.invoke(
                        isKeyboardVisible, keyboardHeight
                    )
                    viewTreeObserver.addOnGlobalLayoutListener(
                        // Reports the keyboard again only when its height or visibility changed
                        ViewTreeObserver.OnGlobalLayoutListener {
                            val newKeyboardHeight =
                                rootWindowInsets?.getInsets(WindowInsets.Type.ime())?.bottom ?: 0
                            val newKeyboardVisible =
                                rootWindowInsets?.isVisible(WindowInsets.Type.ime()) == true
                            if (newKeyboardHeight != keyboardHeight || newKeyboardVisible != isKeyboardVisible) {
                                keyboardHeight = newKeyboardHeight
                                isKeyboardVisible = newKeyboardVisible
                                keyboardCallback.invoke(
                                    isKeyboardVisible, keyboardHeight
                                )
                            }
                        }
                    )
                }
            }
        )
    }
}
