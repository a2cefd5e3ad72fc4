package com.fenbevex.newsapps.repository.preferences.theme

import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate

private const val NIGHT_MODE_KEY = "day_night_mode"
private const val LIGHT = "light"
private const val DARK = "dark"

/**
 * The Tools theme choice ("Light", "Dark" or "System"): saved, and applied as the app's night
 * mode. The saved choice is applied again when the repository is created at start-up.
 */
class ThemePreferenceRepository(private val sharedPreferences: SharedPreferences) {

    init {
        // Only a saved choice is applied; when none is stored, the night mode is left as it is.
        sharedPreferences.getString(NIGHT_MODE_KEY, null)?.let { applyNightMode(it) }
    }

    fun updateNightMode(choice: String) {
        sharedPreferences.edit().putString(NIGHT_MODE_KEY, choice).apply()
        applyNightMode(choice)
    }

    private fun applyNightMode(choice: String) {
        AppCompatDelegate.setDefaultNightMode(
            when (choice.lowercase()) {
                LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                DARK -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }
}
