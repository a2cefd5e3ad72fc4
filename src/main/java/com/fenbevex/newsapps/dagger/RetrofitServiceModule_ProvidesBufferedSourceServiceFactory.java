/*
 * Gives Dagger a BufferedSourceRetrofitService built by RetrofitServiceModule from a provided
 * Retrofit. get() pulls the Retrofit on every call and forwards it to the static method, which
 * enforces the module's non-null contract.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.service.bufferedsource.BufferedSourceRetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitServiceModule_ProvidesBufferedSourceServiceFactory implements Factory<BufferedSourceRetrofitService> {
  private final RetrofitServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RetrofitServiceModule_ProvidesBufferedSourceServiceFactory(RetrofitServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BufferedSourceRetrofitService get() {
    return providesBufferedSourceService(module, retrofitProvider.get());
  }

  /**
   * Builds the same factory as the public constructor, taking the same module and provider; it is
   * the static entry point.
   */
  public static RetrofitServiceModule_ProvidesBufferedSourceServiceFactory create(
      RetrofitServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new RetrofitServiceModule_ProvidesBufferedSourceServiceFactory(module, retrofitProvider);
  }

  public static BufferedSourceRetrofitService providesBufferedSourceService(
      RetrofitServiceModule instance, Retrofit retrofit) {
    // Throws a NullPointerException with the quoted message when the module method returns null
    // instead of a service.
    return Preconditions.checkNotNull(instance.providesBufferedSourceService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
