package com.fenbevex.newsapps.utils.base

import android.content.SharedPreferences
import com.fenbevex.newsapps.dagger.DiComponentProvider
import javax.inject.Inject

/**
 * Base for plain objects that read the app's preferences; injected on construction.
 */
open class PreferencesBase {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    init {
        // The DI component must be ready before any subclass is constructed.
        DiComponentProvider.get().inject(this)
    }
}
