/*
 * Produces a SearchService3 for Dagger. get() obtains a SearchRetrofitService3 from its provider
 * and passes it, with the stored ServiceModule, to the static proxy, which calls
 * providesSearch3Service and throws if that returns null. No built service is stored, so each
 * get() call goes through the module again.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.service.search.SearchRetrofitService3;
import com.fenbevex.newsapps.service.search.SearchService3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesSearch3ServiceFactory implements Factory<SearchService3> {
  private final ServiceModule module;

  private final Provider<SearchRetrofitService3> retrofitServiceProvider;

  public ServiceModule_ProvidesSearch3ServiceFactory(ServiceModule module,
      Provider<SearchRetrofitService3> retrofitServiceProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
  }

  @Override
  public SearchService3 get() {
    return
        providesSearch3Service(
            module, retrofitServiceProvider.get());
  }

  public static ServiceModule_ProvidesSearch3ServiceFactory create(ServiceModule module,
      Provider<SearchRetrofitService3> retrofitServiceProvider) {
    // Static equivalent of the constructor; it stores the module and the provider without checking
    // either.
    return new ServiceModule_ProvidesSearch3ServiceFactory(module, retrofitServiceProvider);
  }

  /** Proxies {@link ServiceModule#providesSearch3Service(SearchRetrofitService3)}. */
  public static SearchService3 providesSearch3Service(ServiceModule instance,
      SearchRetrofitService3 retrofitService) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        instance.providesSearch3Service(retrofitService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
