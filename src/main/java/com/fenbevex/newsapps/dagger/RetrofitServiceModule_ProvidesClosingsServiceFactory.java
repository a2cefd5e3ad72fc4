/*
 * Supplies a ClosingsRetrofitService for Dagger. The Retrofit from retrofitProvider is read when
 * get() runs and passed to providesClosingsService. The result is checked for null before it is
 * returned.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.service.closings.ClosingsRetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitServiceModule_ProvidesClosingsServiceFactory implements Factory<ClosingsRetrofitService> {
  private final RetrofitServiceModule module;

  /**
   * Queried once per get() call; whether it returns the same Retrofit each time is up to that
   * provider.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitServiceModule_ProvidesClosingsServiceFactory(RetrofitServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ClosingsRetrofitService get() {
    return providesClosingsService(module, retrofitProvider.get());
  }

  public static RetrofitServiceModule_ProvidesClosingsServiceFactory create(
      RetrofitServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new RetrofitServiceModule_ProvidesClosingsServiceFactory(module, retrofitProvider);
  }

  public static ClosingsRetrofitService providesClosingsService(RetrofitServiceModule instance,
      Retrofit retrofit) {
    // get() routes through here, so it follows the same null rule.
    return Preconditions.checkNotNull(instance.providesClosingsService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
