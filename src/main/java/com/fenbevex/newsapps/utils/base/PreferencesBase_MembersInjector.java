/*
 * Injects SharedPreferences into a PreferencesBase instance. The injector stores the provider it
 * is built with, and injectMembers resolves one SharedPreferences per call and hands it to
 * injectSharedPreferences. That method writes the field and can also be called on its own.
 */
package com.fenbevex.newsapps.utils.base;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferencesBase_MembersInjector implements MembersInjector<PreferencesBase> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PreferencesBase_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<PreferencesBase> create(Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PreferencesBase_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(PreferencesBase instance) {
    // Each call reads the provider once, so two instances injected through the same injector can
    // receive different SharedPreferences objects.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Public and static so a caller holding a SharedPreferences can set the field without any
   * provider, for example in a test.
   */
  public static void injectSharedPreferences(PreferencesBase instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
