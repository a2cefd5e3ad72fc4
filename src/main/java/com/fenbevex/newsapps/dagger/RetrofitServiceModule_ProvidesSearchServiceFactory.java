/*
 * Builds a SearchRetrofitService3 for Dagger from the Retrofit returned by its provider, through
 * providesSearchService. get() resolves the Retrofit at call time rather than at construction,
 * then relies on the static method to reject null.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.service.search.SearchRetrofitService3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitServiceModule_ProvidesSearchServiceFactory implements Factory<SearchRetrofitService3> {
  private final RetrofitServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Stores references only; the provider is not called until get().
   */
  public RetrofitServiceModule_ProvidesSearchServiceFactory(RetrofitServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchRetrofitService3 get() {
    return providesSearchService(module, retrofitProvider.get());
  }

  public static RetrofitServiceModule_ProvidesSearchServiceFactory create(
      RetrofitServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new RetrofitServiceModule_ProvidesSearchServiceFactory(module, retrofitProvider);
  }

  public static SearchRetrofitService3 providesSearchService(RetrofitServiceModule instance,
      Retrofit retrofit) {
    // A null from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesSearchService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
