/*
 * Produces an AdConfigService for Dagger by combining an AdConfigRetrofitService and a
 * NewsConfiguration in ServiceModule.providesAdConfigService. Each get() reads both providers, the
 * service first. It then passes the values through the static method, which rejects a null result.
 * The service argument has the type that RetrofitServiceModule_ProvidesAdConfigServiceFactory
 * produces, though this class does not decide where its provider comes from.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.service.configuration.AdConfigRetrofitService;
import com.fenbevex.newsapps.service.configuration.AdConfigService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesAdConfigServiceFactory implements Factory<AdConfigService> {
  private final ServiceModule module;

  /**
   * Provides the AdConfigRetrofitService that is passed as the module method's first argument.
   */
  private final Provider<AdConfigRetrofitService> serviceProvider;

  private final Provider<NewsConfiguration> configurationProvider;

  public ServiceModule_ProvidesAdConfigServiceFactory(ServiceModule module,
      Provider<AdConfigRetrofitService> serviceProvider,
      Provider<NewsConfiguration> configurationProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public AdConfigService get() {
    return providesAdConfigService(module, serviceProvider.get(), configurationProvider.get());
  }

  public static ServiceModule_ProvidesAdConfigServiceFactory create(ServiceModule module,
      Provider<AdConfigRetrofitService> serviceProvider,
      Provider<NewsConfiguration> configurationProvider) {
    return new ServiceModule_ProvidesAdConfigServiceFactory(module, serviceProvider, configurationProvider);
  }

  public static AdConfigService providesAdConfigService(ServiceModule instance,
      AdConfigRetrofitService service, NewsConfiguration configuration) {
    // A null from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesAdConfigService(service, configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
