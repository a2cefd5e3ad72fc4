/*
 * Lets a view hand text to a host for an accessibility event.
 */
package com.fenbevex.newsapps.view.base

interface AccessibilityDelegate {
    fun onSendAccessibilityEvent(text: String)
}
