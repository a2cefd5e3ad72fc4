/*
 * Yields a PreferenceService for Dagger. get() reads SharedPreferences from its provider and
 * forwards them, with the stored ServiceModule, to the static proxy, which calls
 * providesPreferenceService and throws on a null result. Because nothing is stored between calls,
 * each get() call makes the module build again.
 */
package com.fenbevex.newsapps.dagger;

import android.content.SharedPreferences;

import com.fenbevex.newsapps.service.preferences.PreferenceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesPreferenceServiceFactory implements Factory<PreferenceService> {
  private final ServiceModule module;

  /**
   * SharedPreferences source, asked once per get() call rather than held by this factory.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ServiceModule_ProvidesPreferenceServiceFactory(ServiceModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PreferenceService get() {
    return
        providesPreferenceService(
            module, sharedPreferencesProvider.get());
  }

  public static ServiceModule_ProvidesPreferenceServiceFactory create(ServiceModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ServiceModule_ProvidesPreferenceServiceFactory(module, sharedPreferencesProvider);
  }

  /** Proxies {@link ServiceModule#providesPreferenceService(SharedPreferences)}. */
  public static PreferenceService providesPreferenceService(ServiceModule instance,
      SharedPreferences sharedPreferences) {
    // A null from the module method becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.providesPreferenceService(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
