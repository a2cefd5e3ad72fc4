/*
 * Provides a WeatherAlertsService for Dagger. get() fetches a WeatherAlertsRetrofitService from
 * its provider and forwards it, with the stored ServiceModule, through the static proxy to
 * providesWeatherAlertsService, which must not return null. The factory keeps no service, so each
 * get() call invokes the module method again.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.service.weather.WeatherAlertsRetrofitService;
import com.fenbevex.newsapps.service.weather.WeatherAlertsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesWeatherAlertsServiceFactory implements Factory<WeatherAlertsService> {
  private final ServiceModule module;

  private final Provider<WeatherAlertsRetrofitService> retrofitServiceProvider;

  public ServiceModule_ProvidesWeatherAlertsServiceFactory(ServiceModule module,
      Provider<WeatherAlertsRetrofitService> retrofitServiceProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
  }

  @Override
  public WeatherAlertsService get() {
    return
        providesWeatherAlertsService(
            module, retrofitServiceProvider.get());
  }

  /**
   * Static alternative to the constructor taking the same two arguments; neither is checked for
   * null here.
   */
  public static ServiceModule_ProvidesWeatherAlertsServiceFactory create(ServiceModule module,
      Provider<WeatherAlertsRetrofitService> retrofitServiceProvider) {
    return new ServiceModule_ProvidesWeatherAlertsServiceFactory(module, retrofitServiceProvider);
  }

  /** Proxies {@link ServiceModule#providesWeatherAlertsService(WeatherAlertsRetrofitService)}. */
  public static WeatherAlertsService providesWeatherAlertsService(ServiceModule instance,
      WeatherAlertsRetrofitService retrofitService) {
    // A null service from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesWeatherAlertsService(retrofitService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
