/*
 * Hands Dagger an AdConfigRetrofitService that RetrofitServiceModule builds from the Retrofit its
 * provider yields. get() fetches the Retrofit and then goes through the static method, which fails
 * fast on a null result.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.service.configuration.AdConfigRetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitServiceModule_ProvidesAdConfigServiceFactory implements Factory<AdConfigRetrofitService> {
  private final RetrofitServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * The module and provider are stored as given and are not checked here, so a null only surfaces
   * when get() uses it.
   */
  public RetrofitServiceModule_ProvidesAdConfigServiceFactory(RetrofitServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AdConfigRetrofitService get() {
    return providesAdConfigService(module, retrofitProvider.get());
  }

  public static RetrofitServiceModule_ProvidesAdConfigServiceFactory create(
      RetrofitServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new RetrofitServiceModule_ProvidesAdConfigServiceFactory(module, retrofitProvider);
  }

  public static AdConfigRetrofitService providesAdConfigService(RetrofitServiceModule instance,
      Retrofit retrofit) {
    // A null service makes checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesAdConfigService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
