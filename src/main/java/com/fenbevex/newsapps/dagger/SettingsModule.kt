/*
 * Binds one TextSizeSettings singleton, created by TextSizeSettings.init from the shared
 * SharedPreferences.
 */
package com.fenbevex.newsapps.dagger

import android.content.SharedPreferences

import com.fenbevex.newsapps.utils.article.TextSizeSettings

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class SettingsModule {
    @Provides
    @Singleton
    fun providesTextSizeSettings(
            sharedPreferences: SharedPreferences
    ): TextSizeSettings {
        return TextSizeSettings.init(sharedPreferences)
    }
}
