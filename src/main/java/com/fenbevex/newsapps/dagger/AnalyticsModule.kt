/*
 * Gives Dagger one shared Analytics instance, an AnalyticsImpl built on the injected
 * AnalyticsRepository.
 */
package com.fenbevex.newsapps.dagger

import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.analytics.manager.AnalyticsImpl
import com.fenbevex.newsapps.repository.analytics.AnalyticsRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AnalyticsModule {

    /**
     * Singleton scope means every injection point in the component receives this same instance.
     */
    @Provides
    @Singleton
    fun providesAnalyticsManager(repository: AnalyticsRepository): Analytics {
        return AnalyticsImpl(repository)
    }
}
