/*
 * Supplies a PushSettingsRepository from a PushSegmentsService. get fetches the service from its
 * provider, the static helper hands it to the module's push-settings method, and checkNotNull
 * rejects a null result.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.repository.push.PushSettingsRepository;
import com.fenbevex.newsapps.service.push.PushSegmentsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesPushSettingsRepository$app_katcReleaseFactory implements Factory<PushSettingsRepository> {
  private final RepositoryModule module;
  /**
   * Only this provider and the module are held and neither is reassigned, so one factory instance
   * can serve repeated get calls.
   */
  private final Provider<PushSegmentsService> serviceProvider;

  public RepositoryModule_ProvidesPushSettingsRepository$app_katcReleaseFactory(RepositoryModule module, Provider<PushSegmentsService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PushSettingsRepository get() {
    return providesPushSettingsRepository$app_katcRelease(module, serviceProvider.get());
  }

  /**
   * Creates a factory without resolving the provider.
   */
  public static RepositoryModule_ProvidesPushSettingsRepository$app_katcReleaseFactory create(RepositoryModule module, Provider<PushSegmentsService> serviceProvider) {
    return new RepositoryModule_ProvidesPushSettingsRepository$app_katcReleaseFactory(module, serviceProvider);
  }

  public static PushSettingsRepository providesPushSettingsRepository$app_katcRelease(RepositoryModule instance,
      PushSegmentsService service) {
    // A module method returning null throws NullPointerException here.
    return Preconditions.checkNotNull(instance.providesPushSettingsRepository$app_katcRelease(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
