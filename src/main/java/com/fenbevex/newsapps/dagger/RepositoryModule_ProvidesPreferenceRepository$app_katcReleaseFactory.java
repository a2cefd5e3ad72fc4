/*
 * Supplies a PreferenceRepository built by the module from a PreferenceService. The service is
 * taken from its provider at each get, and a null repository from the module is turned into a
 * NullPointerException.
 */
package com.fenbevex.newsapps.dagger;

import com.fenbevex.newsapps.repository.preferences.PreferenceRepository;
import com.fenbevex.newsapps.service.preferences.PreferenceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesPreferenceRepository$app_katcReleaseFactory implements Factory<PreferenceRepository> {
  private final RepositoryModule module;
  /**
   * Resolved inside get, not in the constructor, so building the factory does not ask for the
   * service.
   */
  private final Provider<PreferenceService> serviceProvider;

  public RepositoryModule_ProvidesPreferenceRepository$app_katcReleaseFactory(RepositoryModule module, Provider<PreferenceService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PreferenceRepository get() {
    return providesPreferenceRepository$app_katcRelease(module, serviceProvider.get());
  }

  public static RepositoryModule_ProvidesPreferenceRepository$app_katcReleaseFactory create(RepositoryModule module, Provider<PreferenceService> serviceProvider) {
    return new RepositoryModule_ProvidesPreferenceRepository$app_katcReleaseFactory(module, serviceProvider);
  }

  /**
   * Lets a service already in hand be passed in directly, skipping the provider.
   */
  public static PreferenceRepository providesPreferenceRepository$app_katcRelease(RepositoryModule instance,
      PreferenceService service) {
    return Preconditions.checkNotNull(instance.providesPreferenceRepository$app_katcRelease(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
