/*
 * Supplies an Analytics manager to Dagger. Each get() asks the repository provider for an
 * AnalyticsRepository and passes it, with the stored AnalyticsModule, to the static
 * providesAnalyticsManager. That method calls the module and rejects a null result with a
 * NullPointerException. Callers that already hold a repository can use the static method to build
 * the manager without a Factory object.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.model.analytics.manager.Analytics;
import com.fenbevex.newsapps.repository.analytics.AnalyticsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidesAnalyticsManagerFactory implements Factory<Analytics> {
  private final AnalyticsModule module;

  private final Provider<AnalyticsRepository> repositoryProvider;

  public AnalyticsModule_ProvidesAnalyticsManagerFactory(
      AnalyticsModule module, Provider<AnalyticsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Analytics get() {
    // Nothing is cached here, so every get() resolves the repository and runs the module method
    // again.
    return providesAnalyticsManager(module, repositoryProvider.get());
  }

  public static AnalyticsModule_ProvidesAnalyticsManagerFactory create(
      AnalyticsModule module, Provider<AnalyticsRepository> repositoryProvider) {
    return new AnalyticsModule_ProvidesAnalyticsManagerFactory(module, repositoryProvider);
  }

  public static Analytics providesAnalyticsManager(
      AnalyticsModule instance, AnalyticsRepository repository) {
    return Preconditions.checkNotNull(
        instance.providesAnalyticsManager(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
