/*
 * Builds a WeatherFeedRepository from a Urls, a Store of WeatherFeed keyed by FeedStoreKey, and an
 * Android Geocoder, using the module's providesWeatherRepository method. The constructor and
 * create() only store the module and the three providers. get() resolves the URLs, then the store,
 * then the geocoder, and passes them to the static helper. The helper calls the module and throws
 * a NullPointerException if the module returns null.
 */
package com.fenbevex.newsapps.dagger;

import android.location.Geocoder;

import com.nytimes.android.external.store3.base.impl.Store;
import com.fenbevex.newsapps.model.configuration.v3.Urls;
import com.fenbevex.newsapps.model.weather.WeatherFeed;
import com.fenbevex.newsapps.repository.news.FeedStoreKey;
import com.fenbevex.newsapps.repository.weather.WeatherFeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesWeatherRepository$app_katcReleaseFactory implements Factory<WeatherFeedRepository> {
  private final RepositoryModule module;

  private final Provider<Urls> urlsProvider;

  private final Provider<Store<WeatherFeed, FeedStoreKey>> weatherStoreProvider;

  /**
   * Geocoder is Android's class for converting between addresses and coordinates; this factory
   * passes it to the module unchanged.
   */
  private final Provider<Geocoder> geocoderProvider;

  public RepositoryModule_ProvidesWeatherRepository$app_katcReleaseFactory(
      RepositoryModule module,
      Provider<Urls> urlsProvider,
      Provider<Store<WeatherFeed, FeedStoreKey>> weatherStoreProvider,
      Provider<Geocoder> geocoderProvider) {
    this.module = module;
    this.urlsProvider = urlsProvider;
    this.weatherStoreProvider = weatherStoreProvider;
    this.geocoderProvider = geocoderProvider;
  }

  @Override
  public WeatherFeedRepository get() {
    // Arguments are evaluated in order: urls, then weather store, then geocoder. A provider that
    // throws stops the build before the module is called.
    return providesWeatherRepository$app_katcRelease(
        module, urlsProvider.get(), weatherStoreProvider.get(), geocoderProvider.get());
  }

  public static RepositoryModule_ProvidesWeatherRepository$app_katcReleaseFactory
      create(
          RepositoryModule module,
          Provider<Urls> urlsProvider,
          Provider<Store<WeatherFeed, FeedStoreKey>> weatherStoreProvider,
          Provider<Geocoder> geocoderProvider) {
    return new RepositoryModule_ProvidesWeatherRepository$app_katcReleaseFactory(
        module, urlsProvider, weatherStoreProvider, geocoderProvider);
  }

  public static WeatherFeedRepository providesWeatherRepository$app_katcRelease(
      RepositoryModule instance,
      Urls urls,
      Store<WeatherFeed, FeedStoreKey> weatherStore,
      Geocoder geocoder) {
    // A null from the module throws a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        instance.providesWeatherRepository$app_katcRelease(urls, weatherStore, geocoder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
