/*
 * Supplies an IUserhubManager by passing a UserhubService, a UserhubSessionRepository and
 * SharedPreferences to UserHubModule.providesNewUserHubManager. get resolves all three from their
 * providers in that order and delegates to the static providesNewUserHubManager, which calls the
 * module and rejects a null manager.
 */
package com.fenbevex.newsapps.dagger;

import android.content.SharedPreferences;

import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager;
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository;
import com.fenbevex.newsapps.service.userhub.UserhubService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserHubModule_ProvidesNewUserHubManagerFactory
    implements Factory<IUserhubManager> {
  private final UserHubModule module;

  private final Provider<UserhubService> userHubServiceProvider;

  /**
   * Source of the session repository handed to the module; it is resolved only when get runs.
   */
  private final Provider<UserhubSessionRepository> sessionRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public UserHubModule_ProvidesNewUserHubManagerFactory(
      UserHubModule module,
      Provider<UserhubService> userHubServiceProvider,
      Provider<UserhubSessionRepository> sessionRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.userHubServiceProvider = userHubServiceProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public IUserhubManager get() {
    // Java evaluates the arguments left to right, so the service is fetched first, then the
    // session repository, then the preferences. An exception from any of them skips the later
    // lookups and the module call.
    return providesNewUserHubManager(
        module,
        userHubServiceProvider.get(),
        sessionRepositoryProvider.get(),
        sharedPreferencesProvider.get());
  }

  public static UserHubModule_ProvidesNewUserHubManagerFactory create(
      UserHubModule module,
      Provider<UserhubService> userHubServiceProvider,
      Provider<UserhubSessionRepository> sessionRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UserHubModule_ProvidesNewUserHubManagerFactory(
        module, userHubServiceProvider, sessionRepositoryProvider, sharedPreferencesProvider);
  }

  public static IUserhubManager providesNewUserHubManager(
      UserHubModule instance,
      UserhubService userhubService,
      UserhubSessionRepository userhubSessionRepository,
      SharedPreferences sharedPreferences) {
    // A null from the module surfaces here as a NullPointerException with this message instead of
    // reaching callers as a null manager.
    return Preconditions.checkNotNull(
        instance.providesNewUserHubManager(userhubService, userhubSessionRepository, sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
