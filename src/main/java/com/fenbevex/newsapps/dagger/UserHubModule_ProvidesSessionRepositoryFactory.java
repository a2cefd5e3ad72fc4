/*
 * Supplies a UserhubSessionRepository built by UserHubModule.providesSessionRepository from
 * SharedPreferences. get fetches the preferences and passes them to the static
 * providesSessionRepository, which calls the module and refuses a null repository; create wraps
 * the constructor.
 */
package com.fenbevex.newsapps.dagger;

import android.content.SharedPreferences;

import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserHubModule_ProvidesSessionRepositoryFactory
    implements Factory<UserhubSessionRepository> {
  private final UserHubModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public UserHubModule_ProvidesSessionRepositoryFactory(
      UserHubModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UserhubSessionRepository get() {
    // No result is cached here; each call fetches the preferences and asks the module again.
    return providesSessionRepository(module, sharedPreferencesProvider.get());
  }

  public static UserHubModule_ProvidesSessionRepositoryFactory create(
      UserHubModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UserHubModule_ProvidesSessionRepositoryFactory(module, sharedPreferencesProvider);
  }

  public static UserhubSessionRepository providesSessionRepository(
      UserHubModule instance, SharedPreferences sharedPreferences) {
    // A null from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesSessionRepository(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
