/*
 * Turns a millisecond timestamp into a short relative-age label. The Factory builds a throwaway
 * instance and returns both the whole minutes elapsed and the label from asMinutesAgoString.
 * minutesAgo rereads the clock on every access, so separate reads within one call can differ if a
 * minute boundary passes between them.
 */
package com.fenbevex.newsapps.utils.article

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.ceil

class UpdateDateUtils private constructor(private val timestamp: Long) {
    private val today: Date
    private val timeFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
    private val dateFormat = SimpleDateFormat("MMM d", Locale.getDefault())
    private val minutesAgoString: String
    private val minutesAgo: Int
        get() = ((System.currentTimeMillis() - timestamp) / 1000 / 60).toInt()

    private val hoursAgo: Int
        private get() {
            val hours =
                minutesAgo / 60.0f
            // Hours are rounded up: 181 minutes is about 3.02, giving 4.
            return if (hours > 0) ceil(hours).toInt() else 1
        }

    fun asMinutesAgoString(twelveHourCutoff: Boolean): String? {
        // Bands: at most 0 gives ""; 1 to 30 gives "N min ago"; 31 to 120 gives "1 hr ago"; 121 to
        // 360 gives rounded-up hours; 361 to 720 gives clock time; beyond that, "MMM d" or null.
        // Example: 45 minutes gives "1 hr ago".
        val date = Date(timestamp)
        var string: String? = ""

        // min ago
        if (minutesAgo <= 0) {
            string = ""
        } else if (minutesAgo == 1) {
            string = String.format("%d min ago", 1)
        } else if (minutesAgo <= 30) {
            string = String.format("%d min ago", minutesAgo)
        } else if (minutesAgo <= 120) {
            // up to 2 hrs ago
            string = String.format("%d hr ago", 1)
        } else if (minutesAgo <= 360) {
            // 3 - 6 hrs ago
            string = String.format("%d hr ago", hoursAgo)
        } else if (minutesAgo <= 720) {
            // time
            string = timeFormat.format(date)
        } else {
            // return nothing if we only want up to 12 hours
            if (twelveHourCutoff) {
                // null only occurs here, while zero minutes gives "", so callers can tell "too
                // old" from "just now".
                return null
            }

            // Beyond 12 hours, formatted date
            string = dateFormat.format(date)
        }
        return string
    }

    private fun asString(): String {
        var string = ""
        if (minutesAgo > 0) {
            if (minutesAgo == 1) {
                string = String.format("%d min ago", 1)
            } else if (minutesAgo > 1) {
                string = String.format("%d min ago", minutesAgo)
            }
        }
        return string
    }

    companion object Factory {
        fun getMinutesAgoWithText(
            timestamp: Long,
            twelveHourCutoff: Boolean
        ): Pair<Int, String?> {
            val instance = UpdateDateUtils(timestamp)
            // Minutes and the label each read the clock separately.
            val mins = instance.minutesAgo
            val minutesString = instance.asMinutesAgoString(twelveHourCutoff)
            return Pair(mins, minutesString)
        }
    }

    init {
        val calendar = Calendar.getInstance()
        // HOUR is the 12-hour field and seconds and milliseconds are untouched, so today marks the
        // start of the current half day, not midnight.
        calendar[Calendar.HOUR] = 0
        calendar[Calendar.MINUTE] = 0
        today = calendar.time
        // Computed once at construction and only ever produces minute labels.
        minutesAgoString = asString()
    }
}
