/*
 * Creates a UserhubService for Dagger from a UserhubRetrofitService, the NewsConfiguration and a
 * Userhub model value. The constructor or create stores the ServiceModule and the three providers.
 * get() resolves them and passes them through the static proxy to providesUserhubService, whose
 * result is checked for null. Nothing is cached, so each get() call rebuilds.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.model.configuration.v3.Userhub;
import com.fenbevex.newsapps.service.userhub.UserhubRetrofitService;
import com.fenbevex.newsapps.service.userhub.UserhubService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesUserhubServiceFactory implements Factory<UserhubService> {
  private final ServiceModule module;

  private final Provider<UserhubRetrofitService> retrofitServiceProvider;

  private final Provider<NewsConfiguration> configurationProvider;

  /**
   * Supplies the Userhub value that the module receives as its third argument, after the
   * NewsConfiguration.
   */
  private final Provider<Userhub> userhubProvider;

  public ServiceModule_ProvidesUserhubServiceFactory(ServiceModule module,
      Provider<UserhubRetrofitService> retrofitServiceProvider,
      Provider<NewsConfiguration> configurationProvider, Provider<Userhub> userhubProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.configurationProvider = configurationProvider;
    this.userhubProvider = userhubProvider;
  }

  @Override
  public UserhubService get() {
    // Argument evaluation is left to right, so the retrofit service provider is asked first and
    // the Userhub provider last.
    return
        providesUserhubService(
            module, retrofitServiceProvider.get(), configurationProvider.get(), userhubProvider.get());
  }

  public static ServiceModule_ProvidesUserhubServiceFactory create(ServiceModule module,
      Provider<UserhubRetrofitService> retrofitServiceProvider,
      Provider<NewsConfiguration> configurationProvider, Provider<Userhub> userhubProvider) {
    return new ServiceModule_ProvidesUserhubServiceFactory(module, retrofitServiceProvider, configurationProvider, userhubProvider);
  }

  /** Proxies {@link ServiceModule#providesUserhubService(UserhubRetrofitService, NewsConfiguration, Userhub)}. */
  public static UserhubService providesUserhubService(ServiceModule instance,
      UserhubRetrofitService retrofitService,
      NewsConfiguration configuration,
      Userhub userhub) {
    // A null from providesUserhubService becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesUserhubService(retrofitService, configuration, userhub), "Cannot return null from a non-@Nullable @Provides method");
  }
}
