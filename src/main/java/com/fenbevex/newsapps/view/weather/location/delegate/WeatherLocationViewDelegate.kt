/*
 * Lets the location view announce accessibility text and ask to close.
 */
package com.fenbevex.newsapps.view.weather.location.delegate

interface WeatherLocationViewDelegate {
    fun onSendAccessibilityEvent(text: String)
    fun onClose()
}
