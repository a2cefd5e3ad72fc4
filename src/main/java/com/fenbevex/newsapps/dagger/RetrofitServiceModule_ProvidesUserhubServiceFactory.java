/*
 * Provides a UserhubRetrofitService to Dagger. get() obtains a Retrofit from its provider and
 * passes it to providesUserhubService by way of the static method. That method checks that the
 * result is not null.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.service.userhub.UserhubRetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitServiceModule_ProvidesUserhubServiceFactory implements Factory<UserhubRetrofitService> {
  private final RetrofitServiceModule module;

  /**
   * Source of the Retrofit passed to the module; it is read again on each get() call.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitServiceModule_ProvidesUserhubServiceFactory(RetrofitServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserhubRetrofitService get() {
    return providesUserhubService(module, retrofitProvider.get());
  }

  /**
   * Equivalent to calling the constructor; both just store the module and the provider.
   */
  public static RetrofitServiceModule_ProvidesUserhubServiceFactory create(
      RetrofitServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new RetrofitServiceModule_ProvidesUserhubServiceFactory(module, retrofitProvider);
  }

  public static UserhubRetrofitService providesUserhubService(RetrofitServiceModule instance,
      Retrofit retrofit) {
    // Throws a NullPointerException with this message if the module yields null.
    return Preconditions.checkNotNull(instance.providesUserhubService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
