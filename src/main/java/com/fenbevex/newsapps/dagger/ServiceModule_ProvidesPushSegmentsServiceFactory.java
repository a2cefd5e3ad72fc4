/*
 * Builds a PushSegmentsService for Dagger from a Context, a PushRetrofitService, a Push value from
 * the configuration model and the NewsConfiguration. The constructor or create keeps the
 * ServiceModule and the four providers. get() resolves the four and sends them through the static
 * proxy to providesPushSegmentsService, which must not return null. No instance is retained, so
 * repeated get() calls repeat the whole build.
 */
package com.fenbevex.newsapps.dagger;

import android.content.Context;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.model.configuration.v3.Push;
import com.fenbevex.newsapps.service.push.PushRetrofitService;
import com.fenbevex.newsapps.service.push.PushSegmentsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesPushSegmentsServiceFactory implements Factory<PushSegmentsService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PushRetrofitService> retrofitServiceProvider;

  private final Provider<Push> pushProvider;

  private final Provider<NewsConfiguration> configurationProvider;

  public ServiceModule_ProvidesPushSegmentsServiceFactory(ServiceModule module,
      Provider<Context> contextProvider,
      Provider<PushRetrofitService> retrofitServiceProvider, Provider<Push> pushProvider,
      Provider<NewsConfiguration> configurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.pushProvider = pushProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public PushSegmentsService get() {
    // Providers are resolved in argument order, left to right: Context, retrofit service, Push,
    // then NewsConfiguration.
    return
        providesPushSegmentsService(
            module, contextProvider.get(), retrofitServiceProvider.get(), pushProvider.get(), configurationProvider.get());
  }

  /**
   * Static counterpart of the constructor; the four providers must be given in the same order, and
   * none is checked for null here.
   */
  public static ServiceModule_ProvidesPushSegmentsServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider,
      Provider<PushRetrofitService> retrofitServiceProvider, Provider<Push> pushProvider,
      Provider<NewsConfiguration> configurationProvider) {
    return new ServiceModule_ProvidesPushSegmentsServiceFactory(module, contextProvider, retrofitServiceProvider, pushProvider, configurationProvider);
  }

  /** Proxies {@link ServiceModule#providesPushSegmentsService(Context, PushRetrofitService, Push, NewsConfiguration)}. */
  public static PushSegmentsService providesPushSegmentsService(ServiceModule instance,
      Context context,
      PushRetrofitService retrofitService,
      Push push,
      NewsConfiguration configuration) {
    // A null return from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesPushSegmentsService(context, retrofitService, push, configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
