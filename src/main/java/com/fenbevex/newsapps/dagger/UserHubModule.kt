/*
 * Dagger module that supplies app-wide singletons for the user hub: a session repository over
 * SharedPreferences, and a manager built from the service, that repository and the same
 * preferences.
 */
package com.fenbevex.newsapps.dagger

import android.content.SharedPreferences
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager
import com.fenbevex.newsapps.model.userhub.manager.UserhubManagerImpl
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepositoryImpl
import com.fenbevex.newsapps.service.userhub.UserhubService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
@Suppress("unused")
class UserHubModule {
    @Provides
    @Singleton
    fun providesSessionRepository(sharedPreferences: SharedPreferences): UserhubSessionRepository =
        UserhubSessionRepositoryImpl(sharedPreferences)

    /**
     * The repository comes from the singleton provider above, so the manager gets the same
     * repository instance as every other injection point.
     */
    @Provides
    @Singleton
    fun providesNewUserHubManager(
        userHubService: UserhubService,
        sessionRepository: UserhubSessionRepository,
        sharedPreferences: SharedPreferences
    ): IUserhubManager = UserhubManagerImpl(userHubService, sessionRepository, sharedPreferences)
}
