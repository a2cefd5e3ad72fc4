/*
 * Turns Retrofit interfaces into service proxies through Retrofit.create. None of the providers is
 * scoped, so each injection builds a new proxy over the injected Retrofit. All but the bookmarks
 * service share that Retrofit's base URL; bookmarks get a copy of it with only the base URL
 * replaced.
 */
package com.fenbevex.newsapps.dagger

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.service.bookmarks.BookmarksRetrofitService
import com.fenbevex.newsapps.service.bufferedsource.BufferedSourceRetrofitService
import com.fenbevex.newsapps.service.closings.ClosingsRetrofitService
import com.fenbevex.newsapps.service.configuration.AdConfigRetrofitService
import com.fenbevex.newsapps.service.push.PushRetrofitService
import com.fenbevex.newsapps.service.search.SearchRetrofitService3
import com.fenbevex.newsapps.service.userhub.UserhubRetrofitService
import com.fenbevex.newsapps.service.weather.WeatherAlertsRetrofitService
import com.fenbevex.newsapps.service.whatsnew.WhatsNewRetrofitService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Retrofit interfaces over the station's Retrofit (base stationDetails.url); bookmarks paths are
 * relative to the account service (urls.userhub()), so that one is rebased.
 */
@Module
class RetrofitServiceModule {

    /**
     * Ad configuration uses the station base URL as it stands.
     */
    @Provides
    fun providesAdConfigService(retrofit: Retrofit): AdConfigRetrofitService =
        retrofit.create(AdConfigRetrofitService::class.java)

    /**
     * newBuilder keeps the client and converters of retrofit and changes only the base URL.
     * Retrofit rejects a base URL whose path does not end in a slash, so urls.userhub() has to end
     * in one.
     */
    @Provides
    fun providesBookmarksService(retrofit: Retrofit, configuration: NewsConfiguration): BookmarksRetrofitService =
        retrofit.newBuilder().baseUrl(configuration.urls.userhub()).build().create(BookmarksRetrofitService::class.java)

    @Provides
    fun providesBufferedSourceService(retrofit: Retrofit): BufferedSourceRetrofitService =
        retrofit.create(BufferedSourceRetrofitService::class.java)

    @Provides
    fun providesClosingsService(retrofit: Retrofit): ClosingsRetrofitService =
        retrofit.create(ClosingsRetrofitService::class.java)

    @Provides
    fun providesPushService(retrofit: Retrofit): PushRetrofitService =
        retrofit.create(PushRetrofitService::class.java)

    @Provides
    fun providesSearchService(retrofit: Retrofit): SearchRetrofitService3 =
        retrofit.create(SearchRetrofitService3::class.java)

    @Provides
    fun providesUserhubService(retrofit: Retrofit): UserhubRetrofitService =
        retrofit.create(UserhubRetrofitService::class.java)

    @Provides
    fun providesWeatherAlertsService(retrofit: Retrofit): WeatherAlertsRetrofitService =
        retrofit.create(WeatherAlertsRetrofitService::class.java)

    @Provides
    fun providesWhatsNewRetrofitService(retrofit: Retrofit): WhatsNewRetrofitService =
        retrofit.create(WhatsNewRetrofitService::class.java)
}
