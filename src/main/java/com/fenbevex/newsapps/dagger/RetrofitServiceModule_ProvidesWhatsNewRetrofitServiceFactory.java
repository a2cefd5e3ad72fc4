/*
 * Yields a WhatsNewRetrofitService for Dagger by calling providesWhatsNewRetrofitService with the
 * Retrofit from its provider. get() and the public static method share the null check in the
 * latter, so the rule holds however the factory is used.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.service.whatsnew.WhatsNewRetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitServiceModule_ProvidesWhatsNewRetrofitServiceFactory implements Factory<WhatsNewRetrofitService> {
  private final RetrofitServiceModule module;

  /**
   * Consulted once per get() call; this class stores no Retrofit itself.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitServiceModule_ProvidesWhatsNewRetrofitServiceFactory(RetrofitServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WhatsNewRetrofitService get() {
    return providesWhatsNewRetrofitService(module, retrofitProvider.get());
  }

  public static RetrofitServiceModule_ProvidesWhatsNewRetrofitServiceFactory create(
      RetrofitServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new RetrofitServiceModule_ProvidesWhatsNewRetrofitServiceFactory(module, retrofitProvider);
  }

  public static WhatsNewRetrofitService providesWhatsNewRetrofitService(
      RetrofitServiceModule instance, Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message on a null service.
    return Preconditions.checkNotNull(instance.providesWhatsNewRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
