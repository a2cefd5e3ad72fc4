/*
 * Pads a decimal pressure string so that a one-digit fractional part shows two digits.
 */
package com.fenbevex.newsapps.utils.weather

class WeatherUtils {
    companion object {
        fun addPressureTrailingZeroIfNeeded(pressure: String): String {
            val pressureComponents = pressure.split(".")

            // "1013.5" becomes "1013.50", and text without a dot is returned unchanged.
            return if (pressureComponents.size >= 2 && pressureComponents[1].length != 2) {
                String.format("%s0", pressure)
            } else {
                pressure
            }
        }
    }
}
