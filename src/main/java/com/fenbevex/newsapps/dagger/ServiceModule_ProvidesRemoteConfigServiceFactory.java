/*
 * Supplies a RemoteConfigurationService for Dagger. get() takes a Retrofit instance from its
 * provider and passes it, with the stored ServiceModule, to the static proxy, which calls
 * providesRemoteConfigService and throws when that returns null. Each get() call repeats the
 * module call, since no service is kept.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.service.configuration.RemoteConfigurationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceModule_ProvidesRemoteConfigServiceFactory implements Factory<RemoteConfigurationService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceModule_ProvidesRemoteConfigServiceFactory(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteConfigurationService get() {
    return
        providesRemoteConfigService(
            module, retrofitProvider.get());
  }

  public static ServiceModule_ProvidesRemoteConfigServiceFactory create(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvidesRemoteConfigServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServiceModule#providesRemoteConfigService(Retrofit)}. */
  public static RemoteConfigurationService providesRemoteConfigService(ServiceModule instance,
      Retrofit retrofit) {
    // A null from the module method surfaces as a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesRemoteConfigService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
