/*
 * Supplies a RemoteConfigurationManager to Dagger, built from three dependencies: a Context, a
 * RemoteConfigurationService and a NewsConfiguration. get() resolves each one from its provider in
 * that order. The static providesRemoteConfigurationManager3 then passes them to the module and
 * throws a NullPointerException if the module returns null. Every get() resolves all three
 * providers and calls the module again.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.service.configuration.RemoteConfigurationService;
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesRemoteConfigurationManager3Factory
    implements Factory<RemoteConfigurationManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RemoteConfigurationService> serviceProvider;

  /**
   * The configuration handed to the module is whatever this provider yields when get() runs, not a
   * value fixed when the factory is built.
   */
  private final Provider<NewsConfiguration> configurationProvider;

  public ApplicationModule_ProvidesRemoteConfigurationManager3Factory(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<RemoteConfigurationService> serviceProvider,
      Provider<NewsConfiguration> configurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public RemoteConfigurationManager get() {
    // Java evaluates arguments left to right, so context is resolved before service and service
    // before configuration. If one provider throws, the later providers and the module are not
    // called.
    return providesRemoteConfigurationManager3(
        module, contextProvider.get(), serviceProvider.get(), configurationProvider.get());
  }

  public static ApplicationModule_ProvidesRemoteConfigurationManager3Factory create(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<RemoteConfigurationService> serviceProvider,
      Provider<NewsConfiguration> configurationProvider) {
    return new ApplicationModule_ProvidesRemoteConfigurationManager3Factory(
        module, contextProvider, serviceProvider, configurationProvider);
  }

  public static RemoteConfigurationManager providesRemoteConfigurationManager3(
      ApplicationModule instance,
      Context context,
      RemoteConfigurationService service,
      NewsConfiguration configuration) {
    return Preconditions.checkNotNull(
        instance.providesRemoteConfigurationManager3(context, service, configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
