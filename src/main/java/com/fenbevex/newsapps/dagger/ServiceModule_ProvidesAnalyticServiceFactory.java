/*
 * Supplies an AnalyticsService to Dagger, built by ServiceModule.providesAnalyticService from a
 * Context, a NewsConfiguration and a RemoteConfigurationManager. get() draws one value from each
 * provider and passes them through the static method. That method throws if the module gives back
 * null, so no caller receives a null service.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.service.analytics.AnalyticsService;
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesAnalyticServiceFactory implements Factory<AnalyticsService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NewsConfiguration> configurationProvider;

  /**
   * Supplies the RemoteConfigurationManager passed as the module method's third argument.
   */
  private final Provider<RemoteConfigurationManager> remoteConfigurationManagerProvider;

  public ServiceModule_ProvidesAnalyticServiceFactory(ServiceModule module,
      Provider<Context> contextProvider, Provider<NewsConfiguration> configurationProvider,
      Provider<RemoteConfigurationManager> remoteConfigurationManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.remoteConfigurationManagerProvider = remoteConfigurationManagerProvider;
  }

  @Override
  public AnalyticsService get() {
    // Providers are read in argument order on every call: Context, then configuration, then the
    // remote manager. An exception from one of them prevents the later reads and the module call.
    return providesAnalyticService(module, contextProvider.get(), configurationProvider.get(), remoteConfigurationManagerProvider.get());
  }

  public static ServiceModule_ProvidesAnalyticServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<NewsConfiguration> configurationProvider,
      Provider<RemoteConfigurationManager> remoteConfigurationManagerProvider) {
    return new ServiceModule_ProvidesAnalyticServiceFactory(module, contextProvider, configurationProvider, remoteConfigurationManagerProvider);
  }

  /**
   * The parameter here is named newsConfiguration while the field is configurationProvider; only
   * their position links them.
   */
  public static AnalyticsService providesAnalyticService(ServiceModule instance, Context context,
      NewsConfiguration newsConfiguration,
      RemoteConfigurationManager remoteConfigurationManager) {
    // Throws a NullPointerException with this message when the module returns a null service.
    return Preconditions.checkNotNull(instance.providesAnalyticService(context, newsConfiguration, remoteConfigurationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
