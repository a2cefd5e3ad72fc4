/*
 * Supplies a WeatherAlertsRetrofitService for Dagger, built by RetrofitServiceModule from a
 * Retrofit obtained through retrofitProvider. The lookup happens on each get() call, not when the
 * factory is made. The static method stops a null from the module reaching the caller.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.service.weather.WeatherAlertsRetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitServiceModule_ProvidesWeatherAlertsServiceFactory implements Factory<WeatherAlertsRetrofitService> {
  private final RetrofitServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RetrofitServiceModule_ProvidesWeatherAlertsServiceFactory(RetrofitServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WeatherAlertsRetrofitService get() {
    // Any exception from the provider or the module reaches the caller unchanged.
    return providesWeatherAlertsService(module, retrofitProvider.get());
  }

  public static RetrofitServiceModule_ProvidesWeatherAlertsServiceFactory create(
      RetrofitServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new RetrofitServiceModule_ProvidesWeatherAlertsServiceFactory(module, retrofitProvider);
  }

  public static WeatherAlertsRetrofitService providesWeatherAlertsService(
      RetrofitServiceModule instance, Retrofit retrofit) {
    // A null result triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesWeatherAlertsService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
