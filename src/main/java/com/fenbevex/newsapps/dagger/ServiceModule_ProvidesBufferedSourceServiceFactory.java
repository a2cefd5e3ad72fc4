/*
 * Supplies a BufferedSourceService for Dagger. get() resolves a BufferedSourceRetrofitService from
 * its provider and passes it, with the stored ServiceModule, to the static proxy, which calls
 * providesBufferedSourceService and throws if the result is null. No instance is kept, so each
 * get() call builds through the module again.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.service.bufferedsource.BufferedSourceRetrofitService;
import com.fenbevex.newsapps.service.bufferedsource.BufferedSourceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesBufferedSourceServiceFactory implements Factory<BufferedSourceService> {
  private final ServiceModule module;

  private final Provider<BufferedSourceRetrofitService> retrofitServiceProvider;

  public ServiceModule_ProvidesBufferedSourceServiceFactory(ServiceModule module,
      Provider<BufferedSourceRetrofitService> retrofitServiceProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
  }

  @Override
  public BufferedSourceService get() {
    // The retrofit service is fetched here on every call rather than stored by the constructor.
    return
        providesBufferedSourceService(
            module, retrofitServiceProvider.get());
  }

  public static ServiceModule_ProvidesBufferedSourceServiceFactory create(ServiceModule module,
      Provider<BufferedSourceRetrofitService> retrofitServiceProvider) {
    return new ServiceModule_ProvidesBufferedSourceServiceFactory(module, retrofitServiceProvider);
  }

  /** Proxies {@link ServiceModule#providesBufferedSourceService(BufferedSourceRetrofitService)}. */
  public static BufferedSourceService providesBufferedSourceService(ServiceModule instance,
      BufferedSourceRetrofitService retrofitService) {
    // A null from the module method becomes a NullPointerException with this message when the
    // service is injected.
    return Preconditions.checkNotNull(
        instance.providesBufferedSourceService(retrofitService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
