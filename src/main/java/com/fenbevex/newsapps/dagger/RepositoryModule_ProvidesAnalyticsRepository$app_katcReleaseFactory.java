/*
 * Supplies an AnalyticsRepository to Dagger. get() resolves an AnalyticsService from its provider
 * and passes it, with the stored RepositoryModule, to the static helper. The helper calls the
 * module method of the same name and rejects a null repository with a NullPointerException. The
 * module call uses the full method name including its $ suffix, so renaming that module method
 * breaks this call.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.repository.analytics.AnalyticsRepository;
import com.fenbevex.newsapps.service.analytics.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesAnalyticsRepository$app_katcReleaseFactory
    implements Factory<AnalyticsRepository> {
  private final RepositoryModule module;

  private final Provider<AnalyticsService> serviceProvider;

  public RepositoryModule_ProvidesAnalyticsRepository$app_katcReleaseFactory(
      RepositoryModule module, Provider<AnalyticsService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AnalyticsRepository get() {
    // The service is resolved before the module is touched, so a throwing provider leaves the
    // module uncalled.
    return providesAnalyticsRepository$app_katcRelease(module, serviceProvider.get());
  }

  public static RepositoryModule_ProvidesAnalyticsRepository$app_katcReleaseFactory create(
      RepositoryModule module, Provider<AnalyticsService> serviceProvider) {
    return new RepositoryModule_ProvidesAnalyticsRepository$app_katcReleaseFactory(
        module, serviceProvider);
  }

  public static AnalyticsRepository providesAnalyticsRepository$app_katcRelease(
      RepositoryModule instance, AnalyticsService service) {
    return Preconditions.checkNotNull(
        instance.providesAnalyticsRepository$app_katcRelease(service),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
