/*
 * Supplies a ClosingsRepository to Dagger. get() resolves a NewsConfiguration and then a
 * ClosingsService from their providers and passes both, with the stored RepositoryModule, to the
 * static helper. That helper calls the module method and throws a NullPointerException if it
 * returns null. Nothing is cached, so each get() resolves both providers and calls the module
 * again.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration;
import com.fenbevex.newsapps.repository.closings.ClosingsRepository;
import com.fenbevex.newsapps.service.closings.ClosingsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesClosingsRepository$app_katcReleaseFactory
    implements Factory<ClosingsRepository> {
  private final RepositoryModule module;

  private final Provider<NewsConfiguration> configurationProvider;

  private final Provider<ClosingsService> serviceProvider;

  public RepositoryModule_ProvidesClosingsRepository$app_katcReleaseFactory(
      RepositoryModule module,
      Provider<NewsConfiguration> configurationProvider,
      Provider<ClosingsService> serviceProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ClosingsRepository get() {
    // Java evaluates arguments left to right, so the configuration is resolved before the service.
    // If the configuration provider throws, the service provider is never asked.
    return providesClosingsRepository$app_katcRelease(
        module, configurationProvider.get(), serviceProvider.get());
  }

  public static RepositoryModule_ProvidesClosingsRepository$app_katcReleaseFactory create(
      RepositoryModule module,
      Provider<NewsConfiguration> configurationProvider,
      Provider<ClosingsService> serviceProvider) {
    return new RepositoryModule_ProvidesClosingsRepository$app_katcReleaseFactory(
        module, configurationProvider, serviceProvider);
  }

  public static ClosingsRepository providesClosingsRepository$app_katcRelease(
      RepositoryModule instance, NewsConfiguration configuration, ClosingsService service) {
    return Preconditions.checkNotNull(
        instance.providesClosingsRepository$app_katcRelease(configuration, service),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
