/*
 * Produces a ThemePreferenceRepository from Android SharedPreferences through the module's
 * provides method. get() reads the SharedPreferences provider on each call and passes the value,
 * with the module, to the static helper. The helper calls the module and throws if the module
 * returned null.
 */
package com.fenbevex.newsapps.dagger;

import android.content.SharedPreferences;

import com.fenbevex.newsapps.repository.preferences.theme.ThemePreferenceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesThemePreferenceRepository$app_katcReleaseFactory implements Factory<ThemePreferenceRepository> {
  private final RepositoryModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RepositoryModule_ProvidesThemePreferenceRepository$app_katcReleaseFactory(
      RepositoryModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ThemePreferenceRepository get() {
    // The SharedPreferences instance comes from whatever binding backs the provider; this class
    // does not choose the preferences file.
    return providesThemePreferenceRepository$app_katcRelease(
        module, sharedPreferencesProvider.get());
  }

  public static RepositoryModule_ProvidesThemePreferenceRepository$app_katcReleaseFactory create(
      RepositoryModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RepositoryModule_ProvidesThemePreferenceRepository$app_katcReleaseFactory(
        module, sharedPreferencesProvider);
  }

  public static ThemePreferenceRepository providesThemePreferenceRepository$app_katcRelease(
      RepositoryModule instance, SharedPreferences sharedPreferences) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so get() never yields null.
    return Preconditions.checkNotNull(
        instance.providesThemePreferenceRepository$app_katcRelease(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
