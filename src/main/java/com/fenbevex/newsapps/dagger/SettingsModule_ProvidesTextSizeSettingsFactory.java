/*
 * Supplies TextSizeSettings for Dagger from SettingsModule rather than ServiceModule. get() reads
 * SharedPreferences from its provider and passes them, with the stored module, to the static
 * proxy, which calls providesTextSizeSettings and throws on a null result. Each get() call runs
 * the module method again, since no result is stored.
 */
package com.fenbevex.newsapps.dagger;

import android.content.SharedPreferences;

import com.fenbevex.newsapps.utils.article.TextSizeSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvidesTextSizeSettingsFactory implements Factory<TextSizeSettings> {
  private final SettingsModule module;

  /**
   * SharedPreferences source, asked on every get() call rather than at construction.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingsModule_ProvidesTextSizeSettingsFactory(SettingsModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public TextSizeSettings get() {
    return
        providesTextSizeSettings(
            module, sharedPreferencesProvider.get());
  }

  public static SettingsModule_ProvidesTextSizeSettingsFactory create(SettingsModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingsModule_ProvidesTextSizeSettingsFactory(module, sharedPreferencesProvider);
  }

  /** Proxies {@link SettingsModule#providesTextSizeSettings(SharedPreferences)}. */
  public static TextSizeSettings providesTextSizeSettings(SettingsModule instance,
      SharedPreferences sharedPreferences) {
    // A null from the module method becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.providesTextSizeSettings(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
