/*
 * Produces a ClosingsService for Dagger. get() pulls a ClosingsRetrofitService from its provider
 * and hands it, with the stored ServiceModule, to the static proxy, which calls
 * providesClosingsService and refuses a null return. Each get() call repeats this, since the
 * factory holds no built instance.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.service.closings.ClosingsRetrofitService;
import com.fenbevex.newsapps.service.closings.ClosingsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesClosingsServiceFactory implements Factory<ClosingsService> {
  private final ServiceModule module;

  private final Provider<ClosingsRetrofitService> retrofitServiceProvider;

  public ServiceModule_ProvidesClosingsServiceFactory(ServiceModule module,
      Provider<ClosingsRetrofitService> retrofitServiceProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
  }

  @Override
  public ClosingsService get() {
    return
        providesClosingsService(
            module, retrofitServiceProvider.get());
  }

  /**
   * Static shortcut for the constructor with identical arguments; it performs no null checks on
   * the module or the provider.
   */
  public static ServiceModule_ProvidesClosingsServiceFactory create(ServiceModule module,
      Provider<ClosingsRetrofitService> retrofitServiceProvider) {
    return new ServiceModule_ProvidesClosingsServiceFactory(module, retrofitServiceProvider);
  }

  /** Proxies {@link ServiceModule#providesClosingsService(ClosingsRetrofitService)}. */
  public static ClosingsService providesClosingsService(ServiceModule instance,
      ClosingsRetrofitService retrofitService) {
    // Throws NullPointerException with this message when providesClosingsService returns null.
    return Preconditions.checkNotNull(
        instance.providesClosingsService(retrofitService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
