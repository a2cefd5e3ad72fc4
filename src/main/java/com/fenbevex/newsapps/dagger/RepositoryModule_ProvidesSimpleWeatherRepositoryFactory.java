/*
 * Builds a SimpleWeatherRepository from a LocationRepository and a WeatherFeedRepository by
 * passing both to RepositoryModule.providesSimpleWeatherRepository. The constructor and create()
 * store only the module and the two providers. get() resolves the location repository first and
 * the weather feed repository second. The static helper rejects a null module result.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.repository.weather.LocationRepository;
import com.fenbevex.newsapps.repository.weather.SimpleWeatherRepository;
import com.fenbevex.newsapps.repository.weather.WeatherFeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesSimpleWeatherRepositoryFactory implements Factory<SimpleWeatherRepository> {
  private final RepositoryModule module;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<WeatherFeedRepository> weatherFeedRepositoryProvider;

  public RepositoryModule_ProvidesSimpleWeatherRepositoryFactory(
      RepositoryModule module,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<WeatherFeedRepository> weatherFeedRepositoryProvider) {
    this.module = module;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.weatherFeedRepositoryProvider = weatherFeedRepositoryProvider;
  }

  @Override
  public SimpleWeatherRepository get() {
    // Both providers are queried on every call, so if a provider builds a new object each time,
    // each SimpleWeatherRepository gets its own copy of that dependency.
    return providesSimpleWeatherRepository(
        module, locationRepositoryProvider.get(), weatherFeedRepositoryProvider.get());
  }

  public static RepositoryModule_ProvidesSimpleWeatherRepositoryFactory
      create(
          RepositoryModule module,
          Provider<LocationRepository> locationRepositoryProvider,
          Provider<WeatherFeedRepository> weatherFeedRepositoryProvider) {
    return new RepositoryModule_ProvidesSimpleWeatherRepositoryFactory(
        module, locationRepositoryProvider, weatherFeedRepositoryProvider);
  }

  public static SimpleWeatherRepository providesSimpleWeatherRepository(
      RepositoryModule instance,
      LocationRepository locationRepository,
      WeatherFeedRepository weatherFeedRepository) {
    // A null from the module makes checkNotNull throw a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        instance.providesSimpleWeatherRepository(locationRepository, weatherFeedRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
