/*
 * Supplies a WeatherAlertsRepository built from a WeatherAlertsService and a NewsConfiguration
 * through the module's providesWeatherAlertsRepository method. The constructor and create() only
 * keep the module and the two providers. get() resolves the service before the configuration and
 * hands both to the static helper, which calls the module and rejects a null result.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.repository.weather.WeatherAlertsRepository;
import com.fenbevex.newsapps.service.weather.WeatherAlertsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesWeatherAlertsRepository$app_katcReleaseFactory implements Factory<WeatherAlertsRepository> {
  private final RepositoryModule module;

  private final Provider<WeatherAlertsService> serviceProvider;

  private final Provider<NewsConfiguration> configurationProvider;

  public RepositoryModule_ProvidesWeatherAlertsRepository$app_katcReleaseFactory(
      RepositoryModule module,
      Provider<WeatherAlertsService> serviceProvider,
      Provider<NewsConfiguration> configurationProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public WeatherAlertsRepository get() {
    // The configuration is read when the repository is built, and each get() reads it again. A
    // repository built later therefore receives whatever the configuration provider returns at
    // that time.
    return providesWeatherAlertsRepository$app_katcRelease(
        module, serviceProvider.get(), configurationProvider.get());
  }

  public static RepositoryModule_ProvidesWeatherAlertsRepository$app_katcReleaseFactory
      create(
          RepositoryModule module,
          Provider<WeatherAlertsService> serviceProvider,
          Provider<NewsConfiguration> configurationProvider) {
    return new RepositoryModule_ProvidesWeatherAlertsRepository$app_katcReleaseFactory(
        module, serviceProvider, configurationProvider);
  }

  public static WeatherAlertsRepository providesWeatherAlertsRepository$app_katcRelease(
      RepositoryModule instance, WeatherAlertsService service, NewsConfiguration configuration) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.providesWeatherAlertsRepository$app_katcRelease(service, configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
