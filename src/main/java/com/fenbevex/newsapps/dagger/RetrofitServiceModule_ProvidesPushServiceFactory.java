/*
 * Makes the PushRetrofitService available to Dagger by asking RetrofitServiceModule to build it
 * from the Retrofit its provider returns. Both get() and direct callers go through the static
 * method, which turns a null service into an exception.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.service.push.PushRetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitServiceModule_ProvidesPushServiceFactory implements Factory<PushRetrofitService> {
  private final RetrofitServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RetrofitServiceModule_ProvidesPushServiceFactory(RetrofitServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PushRetrofitService get() {
    // Does a fresh provider lookup and module call on every invocation; no result is cached here.
    return providesPushService(module, retrofitProvider.get());
  }

  public static RetrofitServiceModule_ProvidesPushServiceFactory create(RetrofitServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitServiceModule_ProvidesPushServiceFactory(module, retrofitProvider);
  }

  public static PushRetrofitService providesPushService(RetrofitServiceModule instance,
      Retrofit retrofit) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.providesPushService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
